package otpinput

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * An empty and a half-filled code for OtpInputPreview.
 */
class OtpInputPreviewProvider : PreviewParameterProvider<OtpInputPreviewProvider.PreviewData> {
    data class PreviewData(val otpValue: String)

    override val values: Sequence<PreviewData> = sequenceOf(PreviewData(""), PreviewData("123"))
}
