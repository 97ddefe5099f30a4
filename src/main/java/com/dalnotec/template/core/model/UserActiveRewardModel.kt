/*
 * Immutable record of one user reward; every field is nullable, including its id and its start,
 * end, redemption and expiry times.
 */
package com.dalnotec.template.core.model

import java.time.LocalDateTime

data class UserActiveRewardModel(
    val id: String?,
    val startAt: LocalDateTime?,
    val endAt: LocalDateTime?,
    val redeemedAt: LocalDateTime?,
    val expireAt: LocalDateTime?,
    val masterRewardId: String?,
    val name: String?,
    val description: String?,
    val terms: String?,
    val imageUrl: String?,
)
