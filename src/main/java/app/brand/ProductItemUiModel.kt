/*
 * Product display data: prices may be null, other fields are non-null, and each Property pairs a
 * name with its values.
 */
package app.brand

import java.math.BigDecimal

data class ProductItemUiModel(
    val id: String,
    val imageUrlList: List<String>,
    val title: String,
    val currentPrice: BigDecimal?,
    val oldPrice: BigDecimal?,
    val properties: List<Property>,
    val displayOrder: Int,
    val isAvailable: Boolean,
    val isCustomizable: Boolean
) {
    data class Property(
        val name: String,
        val values: List<String>
    )
}
