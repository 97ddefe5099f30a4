/*
 * Supplies VerifyOtpPreview with a single PreviewState that carries no data, so the preview
 * renders once.
 */
package otpinput

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * One preview state for VerifyOtpPreview.
 */
class VerifyOtpPreviewParameterProvider : PreviewParameterProvider<VerifyOtpPreviewParameterProvider.PreviewState> {
    class PreviewState

    override val values: Sequence<PreviewState> = sequenceOf(PreviewState())
}
