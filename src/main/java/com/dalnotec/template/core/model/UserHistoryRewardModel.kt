/*
 * Immutable value holding a reward's validity window, redeem and use times, status, master reward
 * id and display text; every field may be null.
 */
package com.dalnotec.template.core.model

import java.time.LocalDateTime

data class UserHistoryRewardModel(
    val id: String?,
    val startAt: LocalDateTime?,
    val endAt: LocalDateTime?,
    val redeemedAt: LocalDateTime?,
    val usedAt: LocalDateTime?,
    val status: RewardStatus?,
    val masterRewardId: String?,
    val name: String?,
    val description: String?,
    val terms: String?,
    val imageUrl: String?
)
