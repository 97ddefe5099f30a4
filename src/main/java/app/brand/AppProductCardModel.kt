/*
 * Bundles what a product card shows. Both prices are nullable BigDecimal, and tag and isAvailable
 * have no defaults, so every caller must pass them.
 */
package app.brand

import java.math.BigDecimal

data class AppProductCardModel(
    val imageUrl: String,
    val title: String,
    val description: String? = null,
    val currentPrice: BigDecimal? = null,
    val oldPrice: BigDecimal? = null,
    val isAbleToAddItem: Boolean = false,
    val itemCount: Int = 0,
    val options: List<*> = emptyList<Any>(),
    val tag: String?,
    val isAvailable: Boolean
)
