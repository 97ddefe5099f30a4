/*
 * Feeds Compose previews two parameter sets built from one sample product: the same item shown
 * loaded, then shown loading.
 */
package app.search

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.cart2.SearchProductItemUiModel
import java.math.BigDecimal

/**
 * A found product, as shown and while loading, for the search result previews.
 */
class SearchProductPreviewProvider : PreviewParameterProvider<SearchProductPreviewProvider.SearchProductPreviewParams> {
    data class SearchProductPreviewParams(
        val product: SearchProductItemUiModel,
        val isLoading: Boolean,
    )

    /**
     * Both parameter sets share this one sample. It is available, not customizable, priced 99.00
     * with no original price, and has empty category, image and property lists.
     */
    private val product = SearchProductItemUiModel(
        categoryList = emptyList(),
        currentPrice = BigDecimal("99.00"),
        description = "Product description",
        id = "product",
        imageUrls = emptyList(),
        isAvailable = true,
        isCustomizable = false,
        originalPrice = null,
        properties = emptyList(),
        tag = null,
        title = "Product",
        baseVariantId = null,
    )

    /**
     * The preview tooling reads the sequence in order: index 0 is the loaded state and index 1 is
     * the loading state.
     */
    override val values = sequenceOf(
        SearchProductPreviewParams(product, isLoading = false),
        SearchProductPreviewParams(product, isLoading = true),
    )
}
