/*
 * Holds the outcome of redeeming points: the granted reward, points spent and left, and a success
 * flag with a numeric failure code.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal
import java.time.LocalDateTime

data class RedeemedRewardModel(
    val userReward: UserRewardModel?,
    val pointsSpent: BigDecimal?,
    val pointsRemaining: BigDecimal?,
    val successful: Boolean?,
    val failReason: Int?
) {
    /**
     * Every field is nullable, including all four dates.
     */
    data class UserRewardModel(
        val id: String?,
        val redeemedAt: LocalDateTime?,
        val expireAt: LocalDateTime?,
        val startAt: LocalDateTime?,
        val endAt: LocalDateTime?,
        val masterRewardId: String?,
        val name: String?,
        val description: String?,
        val terms: String?,
        val imageUrl: String?,
    )
}
