package m8

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * The delete-account previews: without and with the progress overlay.
 */
class BooleanPreviewParameterProvider : PreviewParameterProvider<BooleanPreviewParameterProvider.PreviewState> {
    data class PreviewState(val showDialog: Boolean)

    override val values: Sequence<PreviewState> = sequenceOf(PreviewState(false), PreviewState(true))
}
