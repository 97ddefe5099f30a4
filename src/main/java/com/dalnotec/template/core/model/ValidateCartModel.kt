package com.dalnotec.template.core.model

import java.math.BigDecimal

/**
 * Holds the response data from validating a customer's cart.
 *
 * @property message returned by the validation.
 * @property orderSummary amounts of the validated cart.
 */
data class ValidateCartModel(
    val message: String?,
    val orderSummary: OrderSummary?
) {
    /**
     * Each amount is nullable with no default, so a missing value stays null rather than zero.
     */
    data class OrderSummary(
        val subtotal: BigDecimal?,
        val promotion: BigDecimal?,
        val tax: BigDecimal?,
        val total: BigDecimal?,
    )
}
