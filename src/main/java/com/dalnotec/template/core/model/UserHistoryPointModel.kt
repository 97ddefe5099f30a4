/*
 * Immutable value holding a point entry's id, exact BigDecimal amount, time and event type, each
 * nullable.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal
import java.time.LocalDateTime

data class UserHistoryPointModel(
    val id: String?,
    val amount: BigDecimal?,
    val createdAt: LocalDateTime?,
    val eventType: EventType?,
)
