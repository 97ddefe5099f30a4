package ui.address

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Abstract, like the other preview providers: the previews of the location search results and of
 * the store card pager name it, and a concrete subclass supplies the samples.
 */
abstract class AddressPreviewProvider : PreviewParameterProvider<Any> {
    abstract class AddressPreview

    abstract class StorePreviewParams
}
