package ui.checkout

import androidx.compose.runtime.Composable
import app.checkout.MissingPhoneNumberSection

@Composable
private fun MissingPhoneNumberItem(
    countryCode: String,
    phoneNumber: String,
    errors: Set<String>,
) {
    sectionSpacing()
    // Named arguments, so listing phoneNumber before countryCode still binds each correctly.
    MissingPhoneNumberSection(
        phoneNumber = phoneNumber,
        countryCode = countryCode,
        errors = errors,
    )
}
