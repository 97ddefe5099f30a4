/*
 * Per-day opening hours for display: flags for round-the-clock and overnight opening, plus periods
 * whose start and end may be null.
 */
package app.brand

import androidx.compose.runtime.Stable
import java.time.DayOfWeek
import java.time.LocalTime

@Stable
data class StoreServiceHourUiModel(
    val dayOfWeek: DayOfWeek,
    val isOpen24h: Boolean,
    val isOvernight: Boolean,
    val periodList: List<PeriodUiModel>
) {
    data class PeriodUiModel(
        val startTime: LocalTime?,
        val endTime: LocalTime?
    )
}
