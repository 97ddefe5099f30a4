/*
 * Converts between TimeRange data and StoreHours UI states, and derives Compose display values
 * from StoreHours. Open maps to DaySchedule, Closed to ScheduleUnavailable and Unavailable to
 * Unavailable, and toDataModel reverses each case. The display helpers turn service hours into
 * text lines, pick a status label resource and choose active or inactive tag colours.
 */
package app.store3

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.brand.TimeRange
import app.resources.R.string as StringResources
import app.storehours.formatToDeviceSettings
import app.theme.AppTheme
import app.ui.components.AppTagDefaults

/**
 * Only the Open case carries isOpen24h across.
 */
fun TimeRange.toStoreStatus(): StoreHours = when (this) {
    is TimeRange.Open -> StoreHours.DaySchedule(
        dayOfWeek = this.dayOfWeek,
        serviceHour = this.serviceHour,
        serviceHours = this.serviceHourList,
        isOpen24h = this.isOpen24h
    )

    is TimeRange.Closed -> StoreHours.ScheduleUnavailable(
        dayOfWeek = this.dayOfWeek,
        serviceHour = this.serviceHour,
        serviceHours = this.serviceHourList
    )

    is TimeRange.Unavailable -> StoreHours.Unavailable
}

/**
 * Inverse of toStoreStatus. Every field passes through unchanged, including isOpen24h for
 * DaySchedule.
 */
fun StoreHours.toDataModel(): TimeRange = when (this) {
    is StoreHours.DaySchedule -> TimeRange.Open(
        dayOfWeek = this.dayOfWeek,
        serviceHour = this.serviceHour,
        serviceHourList = this.serviceHours,
        isOpen24h = this.isOpen24h
    )

    is StoreHours.ScheduleUnavailable -> TimeRange.Closed(
        dayOfWeek = this.dayOfWeek,
        serviceHour = this.serviceHour,
        serviceHourList = this.serviceHours
    )

    is StoreHours.Unavailable -> TimeRange.Unavailable
}

@Composable
fun StoreHours.getDisplayServiceHours(): String {
    val context = LocalContext.current
    // Each service hour becomes one line through the serviceHoursRange string, and lines are
    // joined with newlines, so two hours give two lines and an empty list gives an empty string.
    return serviceHours.map { hour ->
        // A missing time is shown as an empty string
        hour.startTime?.formatToDeviceSettings().orEmpty() to
            hour.endTime?.formatToDeviceSettings().orEmpty()
    }.joinToString("\n") { (start, end) ->
        context.getString(StringResources.serviceHoursRange, start, end)
    }
}

/**
 * Each of the three StoreHours cases picks its own status string resource.
 */
@get:StringRes
val StoreHours.statusLabelRes: Int
    get() = when (this) {
        is StoreHours.DaySchedule -> StringResources.storeStatusDaySchedule
        is StoreHours.Unavailable -> StringResources.storeStatusUnavailable
        is StoreHours.ScheduleUnavailable -> StringResources.storeStatusScheduleUnavailable
    }

/**
 * Only DaySchedule gets the active text and background colours, and both other cases get the
 * inactive ones; every other style field keeps its default value from AppTagDefaults.styles().
 */
@Composable
fun StoreHours.getTagStyles(): AppTagDefaults.Styles =
    AppTagDefaults.styles().copy(
        textColor = when (this) {
            is StoreHours.DaySchedule ->
                AppTheme.colors.active.textColor

            else -> AppTheme.colors.inactive.textColor
        },
        backgroundColor = when (this) {
            is StoreHours.DaySchedule ->
                AppTheme.colors.active.backgroundColor

            else -> AppTheme.colors.inactive.backgroundColor
        }
    )
