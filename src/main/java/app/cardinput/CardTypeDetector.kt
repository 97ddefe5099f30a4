package app.cardinput

import app.lannoria.take
import com.dalnotec.template.core.model.CardType
import com.dalnotec.template.core.model.CardType.AMEX
import com.dalnotec.template.core.model.CardType.JCB
import com.dalnotec.template.core.model.CardType.MASTERCARD
import com.dalnotec.template.core.model.CardType.UNKNOWN
import com.dalnotec.template.core.model.CardType.VISA

class CardTypeDetector {
    companion object {
        private val visaRanges = arrayOf(
            IntRange(4, 4)
        )
        private val amexRanges = arrayOf(
            IntRange(34, 34),
            IntRange(37, 37)
        )
        private val jcbRanges = arrayOf(
            IntRange(3528, 3589)
        )
        private val mastercardRanges = arrayOf(
            IntRange(51, 55),
            IntRange(2221, 2720)
        )
    }

    /**
     * Checks whether [number] is a prefix of some number in [numberRange],
     * or some number in [numberRange] is a prefix of [number]
     *
     * @return
     * true, if such a number exists
     * false, otherwise
     */
    private fun matchesPrefixRange(
        number: String,
        numberRange: IntRange
    ): Boolean {
        // Matching runs both ways, so a partial number matches early. For example, "35" matches
        // the range 3528..3589 because "3528" starts with "35".
        return numberRange.any {
            it.toString().startsWith(number) || number.startsWith(it.toString())
        }
    }

    /**
     * Same as [matchesPrefixRange] but accepts array of range objects
     */
    private fun matchesAnyRange(
        number: String,
        ranges: Array<IntRange>
    ): Boolean {
         return ranges.any {
             matchesPrefixRange(number, it as IntRange)
        }
    }

    fun detect(cardNumber: String): CardType {
        // The widest range here has four digits, so four leading characters are enough to decide.
        val prefix = cardNumber.take(4)

        return when {
            prefix.isEmpty() -> UNKNOWN
         
            // Order matters when a short prefix fits several brands. "3" returns AMEX before JCB
            // is checked, and "2" or "5" returns MASTERCARD.
            matchesAnyRange(prefix, visaRanges) -> VISA
            
            matchesAnyRange(prefix, amexRanges) -> AMEX
            
            matchesAnyRange(prefix, jcbRanges) -> JCB
            
            matchesAnyRange(prefix, mastercardRanges) -> MASTERCARD
            
            else -> UNKNOWN
        }

    }
}
