/*
 * Moshi maps the cart validation JSON into these classes, reading each money amount as BigDecimal.
 * Every field is nullable, so a missing key arrives as null.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Response after cart validation.
 */
data class ValidateCartResponse(
    @Json(name = "message") val message: String?,
    @Json(name = "orderSummary") val orderSummary: OrderSummary?
) {
    /**
     * The four amounts are stored separately, and nothing here derives total from the others.
     */
    data class OrderSummary(
        @Json(name = "subtotal") val subtotal: BigDecimal?,
        @Json(name = "promotion") val promotion: BigDecimal?,
        @Json(name = "tax") val tax: BigDecimal?,
        @Json(name = "total") val total: BigDecimal?
    )
}
