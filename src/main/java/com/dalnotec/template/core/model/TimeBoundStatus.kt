/*
 * Says whether an item is limited to a daily time window and, if it is, whether it is available
 * now.
 */
package com.dalnotec.template.core.model

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

sealed class TimeBoundStatus {
    data object NotTimeBound : TimeBoundStatus()

    data class TimeBound(
        val availableStartTime: LocalTime,
        val availableEndTime: LocalTime,
        val isAvailable: Boolean,
    ) : TimeBoundStatus() {
        /**
         * Recomputed on every read with today's date, so the value moves forward after midnight.
         */
        val lastOrderTime: LocalDateTime
            get() = availableEndTime.atDate(LocalDate.now())
    }
}
