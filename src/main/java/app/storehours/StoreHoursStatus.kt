package app.storehours

import app.brand.ServiceHour
import app.brand.TimeRange
import app.util.isBetween
import app.util.isTrue
import com.dalnotec.template.core.model.StoreServiceHoursModel
import com.dalnotec.template.core.model.toWeeklyDayOfWeekMap
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * Determines the current store status (opened/closed) from the provided weekly schedule.
 *
 * If yesterday is marked as overnight, its periods are checked first, with their end
 * times moved to the next day. Then today's periods are checked, and if neither gives a
 * status, the next day with opening periods is returned.
 * If [model] is null or the store is not available, returns [TimeRange.Unavailable].
 * @param model [StoreServiceHoursModel]
 * @param isStoreAvailable If false, no status is resolved.
 * @return [TimeRange]
 */
internal fun getStoreStatus(
    model: StoreServiceHoursModel?,
    isStoreAvailable: Boolean
): TimeRange {
    // Without a model, or when the store is not available, no schedule is read and the status is
    // always Unavailable.
    if(model == null || !isStoreAvailable) return TimeRange.Unavailable

    // yesterdayTime keeps today's time of day; only its date and weekday are used as the base for
    // yesterday's periods.
    val todayTime = LocalDateTime.now()
    val yesterdayTime = todayTime.minusDays(1)
    val mapped = model.toWeeklyDayOfWeekMap()

    // Yesterday comes first because an overnight period that began yesterday can still be running
    // now. Only an Open result from it ends the lookup.
    mapped[yesterdayTime.dayOfWeek]?.let { day ->
        if (day.isOvernight == true) {
            val status = resolveWeekStatus(yesterdayTime, day)
            if (status is TimeRange.Open) return status
        }
    }

    val today = resolveWeekStatus(todayTime, mapped[todayTime.dayOfWeek])
    // The following days are searched only when today's entry yields no status.
    return today ?: findNextOpening(todayTime.dayOfWeek, mapped)
}

/**
 * Resolves the current status for a single weekday entry.
 *
 * - If a period of [week], placed on the date of [weekTime], contains the current moment,
 *   returns [TimeRange.Open] with that period's close time.
 * - Otherwise, finds the first period of that day starting after the current time of day
 *   and returns [TimeRange.Closed].
 *
 * Returns null if no relevant periods exist for the day.
 */
private fun resolveWeekStatus(
    weekTime: LocalDateTime,
    week: StoreServiceHoursModel.DayOfWeek?
): TimeRange? {
    val periods = week?.periods.orEmpty()
    val isOvernight = week?.isOvernight.isTrue
    val now = LocalDateTime.now()

    val candidate = periods.firstOrNull { p ->
        val (start, end) = p
        // A period missing either bound never counts as open.
        if (start == null || end == null) return@firstOrNull false

        // with() keeps the date and replaces the time. For example, a Tue 09:30 base with
        // 22:00–02:00 overnight gives Tue 22:00 to Wed 02:00.
        val startDT = weekTime.with(start)
        // The overnight flag shifts the end of every period of that day, not just the one crossing
        // midnight.
        val endDT = weekTime.with(end).let { if (isOvernight) it.plusDays(1) else it }

        now.isBetween(start = startDT, end = endDT)
    }

    val hours = periods.map { (start, end) -> ServiceHour(startTime = start, endTime = end) }

    if (candidate != null) {
        return TimeRange.Open(
            dayOfWeek = weekTime.dayOfWeek,
            serviceHour = candidate.endTime,
            serviceHourList = hours,
            isOpen24h = week?.isOpen24h.isTrue
        )
    }

    val now2 = LocalTime.now()
    // This takes the first match in list order, not the earliest start. Periods with a null start
    // are skipped.
    val nextPeriod = periods.firstOrNull { (start) -> start?.isAfter(now2) == true }
    return nextPeriod?.let {
        TimeRange.Closed(
            dayOfWeek = weekTime.dayOfWeek,
            serviceHour = it.startTime,
            serviceHourList = hours
        )
    }
}

/**
 * Finds the next day after [fromDay] that has an opening period and returns a
 * [TimeRange.Closed] with that day and the start time of its first period.
 */
private fun findNextOpening(
    fromDay: DayOfWeek,
    map: Map<DayOfWeek, StoreServiceHoursModel.DayOfWeek?>
): TimeRange {
    // DayOfWeek.plus wraps, so the loop visits the six other days and stops when it comes back to
    // fromDay.
    var day = fromDay.plus(1)
    while (day != fromDay) {
        if (day > DayOfWeek.SUNDAY) day = DayOfWeek.MONDAY
        val periods = map[day]?.periods.orEmpty()

        if (periods.isEmpty()) {
            day = day.plus(1)
            continue
        }

        // serviceHour is null when this period has no start.
        val firstPeriod = periods.firstOrNull()
        return TimeRange.Closed(
            dayOfWeek = day,
            serviceHour = firstPeriod?.startTime
        )
    }

    // No openings found in the next cycle
    return TimeRange.Closed(dayOfWeek = fromDay, serviceHour = null)
}
