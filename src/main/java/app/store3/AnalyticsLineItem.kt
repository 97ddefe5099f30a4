/*
 * Line item shape for analytics, with modifiers reduced to names and product reduced to an
 * optional id.
 */
package app.store3

import java.math.BigDecimal

internal data class AnalyticsLineItem(
    val id: String,
    val quantity: Int,
    val name: String,
    val price: BigDecimal,
    val modifiers: List<AnalyticsModifier>,
    val product: AnalyticsProduct,
) {
    data class AnalyticsModifier(val name: String)
    data class AnalyticsProduct(val id: String?)
}
