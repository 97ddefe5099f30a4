/*
 * Carries one public reward's offer window, price, texts and image, all nullable.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * startAt and endAt are LocalDateTime values, so they carry no time zone.
 */
data class PublicRewardModel(
    val id: String?,
    val startAt: LocalDateTime?,
    val endAt: LocalDateTime?,
    val price: BigDecimal?,
    val name: String?,
    val description: String?,
    val terms: String?,
    val imageUrl: String?,
    val masterRewardId: String?,
)
