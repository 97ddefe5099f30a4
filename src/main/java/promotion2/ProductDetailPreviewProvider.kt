package promotion2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * The sections that the promotion item's preview is drawn with: none.
 */
class ProductDetailPreviewProvider : PreviewParameterProvider<ProductDetailPreviewProvider.ProductDetailSection> {
    class ProductDetailSection

    override val values: Sequence<ProductDetailSection> = emptySequence()
}
