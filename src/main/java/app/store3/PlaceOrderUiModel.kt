/*
 * Holds order-summary figures for display, with every money amount a nullable BigDecimal, so a
 * missing value stays distinct from zero.
 */
package app.store3

import com.dalnotec.template.core.model.CartDetailsModel

import java.math.BigDecimal

data class PlaceOrderUiModel(
    val currency: String,
    val deliveryFee: BigDecimal?,
    val promotion: BigDecimal?,
    val subtotal: BigDecimal?,
    val tax: BigDecimal?,
    val total: BigDecimal?,
    val numberOfItem: Int,
    val discountPrivilege: CartDetailsModel.Totals.DiscountPrivilege?,
)
