package app.store3

import java.math.BigDecimal

/**
 * UI model for popular products on the home screen.
 */
data class HomePopularProductUiModel(
    val id: String,
    val imageUrl: String,
    val title: String,
    val currentPrice: BigDecimal?,
    val oldPrice: BigDecimal?,
    val isAvailable: Boolean,
    val properties: List<Property>
) {
    /**
     * Popular product property.
     * 
     * Represents a property of a popular product.
     */
    data class Property(
        val name: String,
        val values: List<String>
    )
}
