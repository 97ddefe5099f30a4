package app.store3

import android.os.Parcelable
import app.brand.ServiceHour
import java.time.DayOfWeek
import java.time.LocalTime
import kotlinx.parcelize.Parcelize

/**
 * A store's status for display: open on a day until a time, closed until a day and time, or
 * without known hours. serviceHours holds that day's opening periods.
 */
sealed class StoreHours(
    open val dayOfWeek: DayOfWeek?,
    open val serviceHour: LocalTime?,
    open val serviceHours: List<ServiceHour>,
) : Parcelable {

    /**
     * Open now; serviceHour is the closing time.
     */
    @Parcelize
    data class DaySchedule(
        override val dayOfWeek: DayOfWeek,
        override val serviceHour: LocalTime?,
        val isOpen24h: Boolean,
        override val serviceHours: List<ServiceHour> = listOf(),
    ) : StoreHours(dayOfWeek, serviceHour, serviceHours)

    /**
     * Closed now; dayOfWeek and serviceHour tell when it opens next, when known.
     */
    @Parcelize
    data class ScheduleUnavailable(
        override val dayOfWeek: DayOfWeek?,
        override val serviceHour: LocalTime?,
        override val serviceHours: List<ServiceHour> = listOf(),
    ) : StoreHours(dayOfWeek, serviceHour, serviceHours)

    @Parcelize
    data object Unavailable : StoreHours(null, null, listOf())
}
