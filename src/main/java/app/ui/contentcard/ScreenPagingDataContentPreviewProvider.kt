/*
 * Yields two values in order, an empty list and then a two-item list, so the preview renders once
 * for each state.
 */
package app.ui.contentcard

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * An empty and a filled list for ScreenPagingDataContentPreview.
 */
class ScreenPagingDataContentPreviewProvider : PreviewParameterProvider<ScreenPagingDataContentPreviewProvider.PreviewData> {
    data class PreviewData(val items: List<String>)

    override val values: Sequence<PreviewData> = sequenceOf(PreviewData(emptyList()), PreviewData(listOf("1", "2")))
}
