package ui.productdetails

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * The product page previews: the page without and with a chosen store.
 */
class ProductDetailPreviewParameterProvider : PreviewParameterProvider<ProductDetailPreviewParameterProvider.PreviewState> {
    data class PreviewState(val hasStore: Boolean)

    override val values = sequenceOf(PreviewState(false), PreviewState(true))
}
