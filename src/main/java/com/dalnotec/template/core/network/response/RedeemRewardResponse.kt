/*
 * Models the JSON reply to a reward redemption, which Moshi binds by each @Json key name: points
 * spent and remaining, a success flag, a numeric fail reason and the nested redeemed reward. Every
 * property is nullable, so a missing key gives null instead of a parse error.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json
import java.math.BigDecimal
import java.time.LocalDateTime

data class RedeemRewardResponse(
    @Json(name = "userReward")
    val userReward: UserRewardResponse?,
    @Json(name = "pointsSpent")
    val pointsSpent: BigDecimal?,
    @Json(name = "pointsRemaining")
    val pointsRemaining: BigDecimal?,
    @Json(name = "successful")
    val successful: Boolean?,
    @Json(name = "failReason")
    val failReason: Int?,
) {
    /**
     * Moshi has no built-in BigDecimal or LocalDateTime adapter, so these fields parse only with
     * adapters registered on the Moshi instance.
     */
    data class UserRewardResponse(
        @Json(name = "id")
        val id: String?,
        @Json(name = "startAt")
        val startAt: LocalDateTime?,
        @Json(name = "endAt")
        val endAt: LocalDateTime?,
        @Json(name = "redeemedAt")
        val redeemedAt: LocalDateTime?,
        @Json(name = "expireAt")
        val expireAt: LocalDateTime?,
        @Json(name = "masterRewardId")
        val masterRewardId: String?,
        @Json(name = "name")
        val name: String?,
        @Json(name = "description")
        val description: String?,
        @Json(name = "terms")
        val terms: String?,
        @Json(name = "imageUrl")
        val imageUrl: String?,
    )
}
