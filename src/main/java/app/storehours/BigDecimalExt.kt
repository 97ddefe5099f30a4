/*
 * Formats a BigDecimal as a locale currency string, taking the currency code and the fraction
 * digit limits from the brand configuration in the current composition. With withCurrency false,
 * the currency symbol is replaced by an empty one.
 */
package app.storehours

import androidx.compose.runtime.Composable
import app.brand.LocalBrandConfig
import app.dispatch.AppLocale
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

@Composable
fun BigDecimal.toFormattedPrice(
    locale: Locale = AppLocale.getCurrentLocale(),
    withCurrency: Boolean = true
): String {
    val brandConfig = LocalBrandConfig.current

    val formatter = NumberFormat.getCurrencyInstance(locale).apply {
        if (withCurrency) {
            currency = Currency.getInstance(brandConfig.currencyCode)
        } else {
            // Remove currency symbol by setting it to an empty string
            (this as DecimalFormat).decimalFormatSymbols =
                (this.decimalFormatSymbols).apply {
                    currencySymbol = ""
                }
        }
        // The minimum is set before the maximum. If the brand's maximum is below its minimum,
        // NumberFormat lowers the minimum to match, so the maximum wins.
        minimumFractionDigits = brandConfig.minPriceDecimalPlaces
        maximumFractionDigits = brandConfig.maxPriceDecimalPlaces
    }
    return formatter.format(this)
}
