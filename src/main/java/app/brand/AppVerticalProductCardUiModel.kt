/*
 * Holds image, title, an optional description and two nullable BigDecimal prices for one vertical
 * card.
 */
package app.brand

import java.math.BigDecimal

data class AppVerticalProductCardUiModel(
    val imageUrl: String,
    val title: String,
    val currentPrice: BigDecimal?,
    val oldPrice: BigDecimal?,
    val description: String? = null
)
