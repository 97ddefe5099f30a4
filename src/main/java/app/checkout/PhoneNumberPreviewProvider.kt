package app.checkout

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * A number of the Philippines, the first country of the backend's data.
 */
class PhoneNumberPreviewProvider : PreviewParameterProvider<PhoneNumberPreviewProvider.PhoneNumberPreviewState> {
    data class PhoneNumberPreviewState(val countryCode: String, val phoneNumber: String)

    override val values = sequenceOf(PhoneNumberPreviewState("ph", "9171234567"))
}
