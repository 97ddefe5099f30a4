package ui.stores.search

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Abstract, like the other preview providers: the store search preview names it, and a concrete
 * subclass supplies the samples.
 */
abstract class SearchStorePreviewParameterProvider : PreviewParameterProvider<SearchStorePreviewParameterProvider.PreviewData> {
    abstract class PreviewData
}
