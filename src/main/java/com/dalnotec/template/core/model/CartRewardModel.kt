/*
 * Holds a cart reward's display, expiry and discount data; every field is nullable, so callers
 * must handle missing values.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal
import java.time.LocalDateTime

data class CartRewardModel(
    val id: String?,
    val name: String?,
    val description: String?,
    val terms: String?,
    val expiredAt: LocalDateTime?,
    val discountAmount: BigDecimal?,
    val imageUrl: String?,
    val applicable: Boolean?
)
