/*
 * Removes accents by NFD decomposition into base letters and combining marks, then deleting each
 * run of marks, so "é" becomes "e".
 */
package text.normalize

import java.text.Normalizer
import java.util.regex.Pattern

class AccentStripper : StringNormalizer {
    override fun removeDiacritics(userAgentValue: String): String {
        val nfdString = Normalizer.normalize(userAgentValue, Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        return pattern.matcher(nfdString).replaceAll("")
    }
}
