/*
 * Decides whether menu categories can be ordered at a scheduled time, using their day-parting time
 * ranges. getTimeBoundStatus reduces the matching categories to one earliest-starting range and
 * reports its bounds, while the other checks test a date-time against every range of each entry.
 * All paths end in isWithinRange, which ignores the date part.
 */
package com.dalnotec.template.core.model.extension

import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.TimeBoundStatus
import java.time.LocalDateTime
import java.time.LocalTime

fun List<BrandConfigurationModel.DayParting>?.getTimeBoundStatus(
    categoryIdList: List<String>?,
    orderScheduleTime: LocalTime,
): TimeBoundStatus {
    // Without category ids nothing can restrict the time, so the status is not time-bound even
    // when day parting exists.
    if (categoryIdList.isNullOrEmpty()) return TimeBoundStatus.NotTimeBound

    // A null or empty receiver gives an empty list, which leads to NotTimeBound below; entries
    // whose categoryTaxonId is null never match.
    val filteredDayPartingList = this
        ?.takeIf { it.isNotEmpty() }
        ?.filter { categoryIdList.contains(it.categoryTaxonId) }
        .orEmpty()

    // The earliest time range among the matching categories decides the status.
    val representativeOrderSchedule = filteredDayPartingList.flatMap { it.timeRanges ?: emptyList() }
        .sortedWith { o1, o2 -> compareValues(o1.startTime, o2.startTime) }
        .firstOrNull()

    // compareValues sorts a null start before any time, so an open-start range is picked first; a
    // missing bound becomes LocalTime.MIN or MAX, e.g. start null and end 11:00 reports 00:00 to
    // 11:00.
    return if (representativeOrderSchedule == null || (representativeOrderSchedule.startTime == null && representativeOrderSchedule.endTime == null)) {
        TimeBoundStatus.NotTimeBound
    } else {
        TimeBoundStatus.TimeBound(
            availableStartTime = representativeOrderSchedule.startTime ?: LocalTime.MIN,
            availableEndTime = representativeOrderSchedule.endTime ?: LocalTime.MAX,
            isAvailable = representativeOrderSchedule.isWithinRange(orderScheduleTime),
        )
    }
}

/**
 * A category with several entries is listed if any one of them is inactive, possibly more than
 * once, and entries without a category id are dropped.
 */
fun List<BrandConfigurationModel.DayParting>.getInvalidCategoryIdList(
    orderScheduleDateTime: LocalDateTime,
): List<String> =
    filterNot { it.isActiveAtOrderSchedule(orderScheduleDateTime) }
        .mapNotNull { it.categoryTaxonId }

fun List<BrandConfigurationModel.DayParting>?.isCategoryAvailableAtOrderSchedule(
    categoryId: String,
    orderScheduleDateTime: LocalDateTime,
): Boolean {
    // A category without day parting is available at any time.
    val dayPartingList = ((this?.filter { it.categoryTaxonId == categoryId }) ?: return true)
        .ifEmpty { return true }

    return dayPartingList.any { it.isActiveAtOrderSchedule(orderScheduleDateTime) }
}

private fun BrandConfigurationModel.DayParting?.isActiveAtOrderSchedule(
    orderScheduleDateTime: LocalDateTime,
): Boolean {
    // A null entry, null ranges or an empty range list count as inactive.
    val timeRanges = ((this ?: return false).timeRanges ?: return false).ifEmpty { return false }

    return timeRanges.any { timeRange ->
        timeRange.isWithinRange(orderScheduleDateTime.toLocalTime())
    }
}

fun BrandConfigurationModel.DayParting.TimeRange.isWithinRange(
    orderScheduleTime: LocalTime
): Boolean = when {
    startTime == null -> endTime == null || orderScheduleTime.isBefore(endTime)
    endTime == null -> orderScheduleTime.isAfter(startTime)
    // Both bounds are exclusive: for 10:00 to 14:00, 12:00 is inside but 10:00 and 14:00 are not;
    // for a wrapping 22:00 to 02:00, both 23:00 and 01:00 are inside.
    startTime <= endTime -> orderScheduleTime.isAfter(startTime) && orderScheduleTime.isBefore(endTime)
    // A range whose start is after its end wraps past midnight.
    else -> orderScheduleTime.isAfter(startTime) || orderScheduleTime.isBefore(endTime)
}
