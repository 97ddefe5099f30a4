/*
 * Cart summary for the store menu, filled by toCartUiModel.
 */
package app.cart2

import java.math.BigDecimal

data class StoreMenuCartUiModel(
    val cartId: String,
    val total: BigDecimal,
    val quantity: Int,
)
