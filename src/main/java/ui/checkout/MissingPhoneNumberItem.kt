/*
 * Places SectionSpacing before the missing-phone-number section. It passes the number and the
 * country code, passes the errors set as the supported country code list, and forwards change
 * callbacks unchanged.
 */
package ui.checkout

import androidx.compose.runtime.Composable
import app.checkout.MissingPhoneNumberSection

@Composable
internal fun MissingPhoneNumberItem(
    countryCode: String,
    phoneNumber: String,
    errors: Set<String>,
    onChangePhoneNumber: (String, String, Boolean) -> Unit,
) {
    SectionSpacing()
    MissingPhoneNumberSection(
        phoneNumber = phoneNumber,
        countryCode = countryCode,
        supportedCountryCodeList = errors,
        onChangePhoneNumber = onChangePhoneNumber,
    )
}
