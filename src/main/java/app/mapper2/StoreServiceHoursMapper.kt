/*
 * Converts a weekly service-hours response into a model. The public function maps each of the
 * seven days, each present day maps its flags and periods, and each period parses its start and
 * end strings into times.
 */
package app.mapper2

import app.util.parseLocalTime
import com.dalnotec.template.core.model.StoreServiceHoursModel
import com.dalnotec.template.core.network.response.StoreServiceHoursResponse

private fun StoreServiceHoursResponse.DayOfWeek.toDayOfWeekModel(): StoreServiceHoursModel.DayOfWeek =
    StoreServiceHoursModel.DayOfWeek(
        isOpen24h = isOpen24h,
        isOvernight = isOvernight,
        periods = periods?.map { it.toPeriodModel() },
    )

private fun StoreServiceHoursResponse.Period.toPeriodModel(): StoreServiceHoursModel.Period =
    StoreServiceHoursModel.Period(
        startTime = startTime?.parseLocalTime(pattern = "HH:mm:ss"),
        endTime = endTime?.parseLocalTime(pattern = "HH:mm:ss"),
    )

fun StoreServiceHoursResponse.toStoreServiceHoursModel(): StoreServiceHoursModel =
    StoreServiceHoursModel(
        mon = mon?.toDayOfWeekModel(),
        tue = tue?.toDayOfWeekModel(),
        wed = wed?.toDayOfWeekModel(),
        thu = thu?.toDayOfWeekModel(),
        fri = fri?.toDayOfWeekModel(),
        sat = sat?.toDayOfWeekModel(),
        sun = sun?.toDayOfWeekModel(),
    )
