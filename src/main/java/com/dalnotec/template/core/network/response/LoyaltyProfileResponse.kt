/*
 * Holds a loyalty profile's current and accumulated points as exact BigDecimal values parsed from
 * JSON.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json
import java.math.BigDecimal

data class LoyaltyProfileResponse(
    @Json(name = "points")
    val points: BigDecimal?,

    @Json(name = "accumulatedPoints")
    val accumulatedPoints: BigDecimal?
)
