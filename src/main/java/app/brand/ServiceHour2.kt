/*
 * Models a store's service state for one day as one of three parcelable cases: open, closed, or
 * unavailable. getStatusRes maps each case to its status string resource.
 */
package app.brand

import android.os.Parcelable
import app.resources.R.string as StringIds
import java.time.DayOfWeek
import java.time.LocalTime
import kotlinx.parcelize.Parcelize

/**
 * Service hour state of a store for one day of the week.
 */
sealed class TimeRange(
    open val dayOfWeek: DayOfWeek?,
    open val serviceHour: LocalTime?,
    open val serviceHourList: List<ServiceHour>,
) : Parcelable {

    /**
     * Open is the only case that requires a non-null day and carries the 24-hour flag.
     */
    @Parcelize
    data class Open(
        override val dayOfWeek: DayOfWeek,
        override val serviceHour: LocalTime?,
        override val serviceHourList: List<ServiceHour>,
        val isOpen24h: Boolean,
    ) : TimeRange(
        dayOfWeek,
        serviceHour,
        serviceHourList,
    )

    @Parcelize
    data class Closed(
        override val dayOfWeek: DayOfWeek?,
        override val serviceHour: LocalTime?,
        override val serviceHourList: List<ServiceHour> = listOf(),
    ) : TimeRange(
        dayOfWeek,
        serviceHour,
        serviceHourList,
    )

    /**
     * A single shared instance with no day, no hour and an empty list.
     */
    @Parcelize
    data object Unavailable : TimeRange(null, null, listOf())

    fun getStatusRes(): Int {
        /**
         * The `when` covers every sealed subclass, so adding a new case fails to compile until a
         * branch is added here.
         */
        return when (this) {
            is Open -> StringIds.statusOpen
            is Closed -> StringIds.statusClosed
            is Unavailable -> StringIds.statusUnavailable
        }
    }

}
