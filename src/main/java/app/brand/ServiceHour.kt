/*
 * Parcelable pair of optional start and end times for a service period.
 */
package app.brand

import android.os.Parcelable
import java.time.LocalTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServiceHour(
    val startTime: LocalTime?,
    val endTime: LocalTime?
) : Parcelable
