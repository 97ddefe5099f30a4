/*
 * Holds a loyalty balance and an accumulated total as nullable BigDecimal values.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal

data class LoyaltyProfileModel(
    val points: BigDecimal?,
    val accumulatedPoints: BigDecimal?
)
