/*
 * Holds one product row for search and popular-product lists. The mappers in SearchProductUiMapper
 * fill it and leave quantity at its default of 0.
 */
package app.cart2

import app.brand.CategoryUiModel
import java.math.BigDecimal

data class SearchProductItemUiModel(
    val categoryList: List<CategoryUiModel>,
    val currentPrice: BigDecimal,
    val description: String,
    val id: String,
    val imageUrls: List<String>,
    val isAvailable: Boolean,
    val isCustomizable: Boolean,
    val originalPrice: BigDecimal?,
    val properties: List<Property>,
    val quantity: Int = 0,
    val tag: String?,
    val title: String,
    val baseVariantId: String?,
) {
    /**
     * A named product property with its list of values.
     */
    data class Property(
        val name: String,
        val values: List<String>,
    )
}
