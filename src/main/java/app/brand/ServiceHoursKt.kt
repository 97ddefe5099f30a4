package app.brand

import app.util.isTrue
import com.dalnotec.template.core.model.StoreServiceHoursModel
import java.time.DayOfWeek

/**
 * Day with no service hours.
 */
private val defaultDay: StoreServiceHoursModel.DayOfWeek = StoreServiceHoursModel.DayOfWeek(
    isOpen24h = false,
    isOvernight = false,
    periods = listOf(),
)

/**
 * Aggregates store service hours.
 *
 * @receiver [StoreServiceHoursModel] from which get the store service hours.
 * @return list of store service hours for the whole week.
 */
fun StoreServiceHoursModel.toWeekHours(): List<StoreServiceHourUiModel> {
    // Always seven entries in a fixed Monday-to-Sunday order, whatever the model holds. A null day
    // still gets an entry, with an empty period list, so callers can index by position.
    return listOf(
        StoreServiceHourUiModel(
            dayOfWeek = DayOfWeek.MONDAY,
            isOpen24h = mon?.isOpen24h.isTrue(),
            isOvernight = mon?.isOvernight.isTrue(),
            periodList = mon?.periods?.toRangeList() ?: listOf(),
        ),
        StoreServiceHourUiModel(
            dayOfWeek = DayOfWeek.TUESDAY,
            isOpen24h = tue?.isOpen24h.isTrue(),
            isOvernight = tue?.isOvernight.isTrue(),
            periodList = tue?.periods?.toRangeList() ?: listOf(),
        ),
        StoreServiceHourUiModel(
            dayOfWeek = DayOfWeek.WEDNESDAY,
            isOpen24h = wed?.isOpen24h.isTrue(),
            isOvernight = wed?.isOvernight.isTrue(),
            periodList = wed?.periods?.toRangeList() ?: listOf(),
        ),
        StoreServiceHourUiModel(
            dayOfWeek = DayOfWeek.THURSDAY,
            isOpen24h = thu?.isOpen24h.isTrue(),
            isOvernight = thu?.isOvernight.isTrue(),
            periodList = thu?.periods?.toRangeList() ?: listOf(),
        ),
        StoreServiceHourUiModel(
            dayOfWeek = DayOfWeek.FRIDAY,
            isOpen24h = fri?.isOpen24h.isTrue(),
            isOvernight = fri?.isOvernight.isTrue(),
            periodList = fri?.periods?.toRangeList() ?: listOf(),
        ),
        StoreServiceHourUiModel(
            dayOfWeek = DayOfWeek.SATURDAY,
            isOpen24h = sat?.isOpen24h.isTrue(),
            isOvernight = sat?.isOvernight.isTrue(),
            periodList = sat?.periods?.toRangeList() ?: listOf(),
        ),
        StoreServiceHourUiModel(
            dayOfWeek = DayOfWeek.SUNDAY,
            isOpen24h = sun?.isOpen24h.isTrue(),
            isOvernight = sun?.isOvernight.isTrue(),
            periodList = sun?.periods?.toRangeList() ?: listOf(),
        ),
    )
}

/**
 * Aggregates the time ranges of a day of week.
 * @receiver [List] of [StoreServiceHoursModel.Period] for a day of week.
 * @return time range for one day of week.
 */
private fun List<StoreServiceHoursModel.Period>.toRangeList(): List<StoreServiceHourUiModel.PeriodUiModel> {
    // Keeps the periods in their given order, one entry per period, with no sorting or merging. An
    // empty list gives an empty list.
    return map { it.toRange() }
}

/**
 * Aggregates one time range of a day of week.
 * @receiver [StoreServiceHoursModel.Period] for one time range.
 * @return instance of [StoreServiceHourUiModel.PeriodUiModel].
 */
private fun StoreServiceHoursModel.Period.toRange(): StoreServiceHourUiModel.PeriodUiModel {
    // Start and end times are copied unchanged. Nothing here checks or reorders them.
    return StoreServiceHourUiModel.PeriodUiModel(
        startTime = startTime,
        endTime = endTime,
    )
}
