package app.ui.components

import androidx.compose.ui.text.input.OffsetMapping

/**
 * Maps cursor offsets between the typed amount and its currency-formatted form by counting digits:
 * the cursor stays after the same digit in both texts, whatever symbol and grouping separators
 * the formatting adds.
 */
internal class CurrencyOffsetMapping(
    private val originalText: String,
    private val formattedText: String,
) : OffsetMapping {

    override fun originalToTransformed(offset: Int): Int {
        val digits = originalText.take(offset).count { it.isDigit() }
        val position = positionAfterDigits(formattedText, digits)
        // A cursor after a typed decimal separator stays after the formatted one.
        val afterSeparator = offset > 0 && !originalText[offset - 1].isDigit()
        return (if (afterSeparator) position + 1 else position).coerceAtMost(formattedText.length)
    }

    override fun transformedToOriginal(offset: Int): Int {
        val digits = formattedText.take(offset).count { it.isDigit() }
        return positionAfterDigits(originalText, digits).coerceAtMost(originalText.length)
    }

    // With no digit to pass, the cursor goes before the first digit (after a leading symbol).
    private fun positionAfterDigits(text: String, digits: Int): Int {
        if (digits == 0) return text.indexOfFirst { it.isDigit() }.coerceAtLeast(0)
        var seen = 0
        text.forEachIndexed { index, char ->
            if (char.isDigit() && ++seen == digits) return index + 1
        }
        return text.length
    }
}
