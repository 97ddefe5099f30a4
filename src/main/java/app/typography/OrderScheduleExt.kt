/*
 * Compares order schedules to the minute and tests them against the current time; Asap and
 * Scheduled are the two cases handled.
 */
package app.typography

import app.util.isToday
import app.util.isTrue
import com.dalnotec.template.core.model.OrderScheduleModel
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoUnit

fun OrderScheduleModel.isSameSchedule(cartOrderSchedule: OrderScheduleModel?): Boolean {
    // A null cart schedule never matches.
    if (cartOrderSchedule == null) return false

    return when (cartOrderSchedule) {
        is OrderScheduleModel.Asap -> this is OrderScheduleModel.Asap
        is OrderScheduleModel.Scheduled -> {
            // Seconds and below are ignored, so 10:30:15 and 10:30:59 on the same date count as
            // the same schedule.
            this is OrderScheduleModel.Scheduled && date == cartOrderSchedule.date &&
                    time.truncatedTo(ChronoUnit.MINUTES) == cartOrderSchedule.time.truncatedTo(
                ChronoUnit.MINUTES
            )
        }
    }
}


fun OrderScheduleModel.isScheduleValid(previousSchedule: OrderScheduleModel?): Boolean =
    when (this) {
        is OrderScheduleModel.Asap -> !date.isToday() || date.isToday() && time != LocalTime.now()
        is OrderScheduleModel.Scheduled -> date.atTime(time).isBefore(LocalDateTime.now())
            || isTrue(previousSchedule?.date?.let { date.isAfter(it) })
    }

/**
 * Null when there is no other schedule to compare with; Asap stands for the current time.
 */
fun OrderScheduleModel.isLaterThan(other: OrderScheduleModel?): Boolean? =
    other?.let { dateTime.truncatedTo(ChronoUnit.MINUTES).isAfter(it.dateTime.truncatedTo(ChronoUnit.MINUTES)) }
