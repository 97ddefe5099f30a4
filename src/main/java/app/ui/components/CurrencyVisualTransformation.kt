/*
 * Shows a raw decimal amount typed in a text field as a currency string in the locale's format,
 * without changing the stored text. filter trims the input and leaves it as typed, with an
 * identity mapping, when it is empty or does not fully match decimalRegex. Otherwise it formats
 * the input with formatCurrency. Cursor positions are translated by CurrencyOffsetMapping over the
 * trimmed text, inside a wrapper that accounts for leading spaces.
 */
package app.ui.components

import android.icu.text.DecimalFormatSymbols

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

import app.dispatch.AppLocale
import app.util.parseDecimal

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import kotlin.text.Regex

internal class CurrencyVisualTransformation(
    private val decimalRegex: Regex,
    private val currencyCode: String,
    private val minimumFractionDigits: Int,
    private val maximumFractionDigits: Int,
    private val locale: Locale
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val originalText = text.text.trim()

        if (originalText.isEmpty() || !originalText.matches(decimalRegex)) {
            return TransformedText(text, OffsetMapping.Identity)
        }

        val formattedText = formatCurrency(originalText)

        // Offsets are mapped between the trimmed input and the formatted string, shifted past any
        // leading spaces of the raw field text.
        val leadingSpaces = text.text.length - text.text.trimStart().length
        val trimmedMapping = CurrencyOffsetMapping(originalText, formattedText)
        val offsetTranslator = object : OffsetMapping {
            // Example: for "  12", leadingSpaces is 2, so raw offset 3 maps from trimmed offset 1.
            // Offsets inside leading or trailing spaces clamp to 0 or to the trimmed length.
            override fun originalToTransformed(offset: Int): Int =
                trimmedMapping.originalToTransformed((offset - leadingSpaces).coerceIn(0, originalText.length))

            override fun transformedToOriginal(offset: Int): Int =
                trimmedMapping.transformedToOriginal(offset) + leadingSpaces
        }

        return TransformedText(
            AnnotatedString(formattedText),
            offsetTranslator
        )
    }

    private fun formatCurrency(amount: String): String {
        val decimalSymbol = DecimalFormatSymbols.getInstance(AppLocale.getCurrentLocale()).decimalSeparator
        val currencyFormat = NumberFormat.getCurrencyInstance(locale).apply {
            currency = Currency.getInstance(currencyCode)
            maximumFractionDigits = this@CurrencyVisualTransformation.maximumFractionDigits
            // Example with maximumFractionDigits 2: "12." gets one required fraction digit, so the
            // output keeps a visible separator and a single zero instead of dropping the point.
            minimumFractionDigits = if (
                maximumFractionDigits > 0 && amount.lastOrNull() == decimalSymbol
            ) {
                // Si estamos terminando con un punto, debemos permitir un decimal, para evitar que el formatter ignore el punto
                1
            } else {
                this@CurrencyVisualTransformation.minimumFractionDigits
            }
        }

        // A trailing separator on its own is not a complete number, so "12." becomes "12.0" before
        // parsing.
        val formattableValue = if (amount.lastOrNull() == decimalSymbol) {
            amount + "0"
        } else {
            amount
        }

        val filteredAmount = formattableValue.parseDecimal()

        return currencyFormat.format(filteredAmount)
    }
}
