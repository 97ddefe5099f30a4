/*
 * Carries one order's purchase data for analytics; tax, fee, total and coupons may be null, but
 * both source fields are required.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal

data class OrderPurchaseAnalyticsModel(
    val orderId: String,
    val tax: BigDecimal?,
    val deliveryFee: BigDecimal?,
    val total: BigDecimal?,
    val coupons: List<String>?,
    val orderSource: AnalyticsOrderSourceParam,
    val orderAgainEntryPoint : AnalyticsOrderAgainEntryPointParam
)
