/*
 * Turns an order's schedule, Asap or Scheduled, into the strings shown for it, using localized
 * resources, the device's 12- or 24-hour time format and a check for whether the date is today.
 */
package app.storehours

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.resources.R.plurals as PluralResIds
import app.resources.R.string as StringIds
import app.util.format
import app.util.isToday
import com.dalnotec.template.core.model.OrderScheduleModel

/**
 * Null and Asap both give false.
 */
internal fun OrderScheduleModel?.isScheduled(): Boolean = this is OrderScheduleModel.Scheduled

/**
 * A missing schedule is treated as Asap.
 */
internal fun OrderScheduleModel?.orAsap(): OrderScheduleModel = this ?: OrderScheduleModel.Asap

/**
 * Null yields an empty string rather than the Asap text.
 */
@Composable
internal fun OrderScheduleModel?.toDisplayText(): String =
    if (this is OrderScheduleModel.Asap) {
        stringResource(StringIds.asap)
    } else if (this is OrderScheduleModel.Scheduled) {
        time.formatToDeviceSettings()
    } else {
        ""
    }

/**
 * For Asap the item count is both the plural quantity and the format argument; a scheduled order
 * shows the today text or a date such as "05 Mar", then a comma and the formatted time.
 */
@Composable
fun OrderScheduleModel.toDisplayTextWithoutDateForAsap(itemCount: Int): String =
    when (this) {
        is OrderScheduleModel.Asap -> pluralStringResource(
            PluralResIds.asapItems,
            itemCount,
            itemCount,
        )

        is OrderScheduleModel.Scheduled -> {
            val dateText = if (date.isToday()) {
                stringResource(StringIds.today)
            } else {
                date.format("dd MMM")
            }
            "$dateText, ${time.formatToDeviceSettings()}"
        }
    }

@Composable
fun OrderScheduleModel.toScheduleTimeDisplayText(includeYear: Boolean = false) =
    if (this.isScheduled()) {
        if (date.isToday()) {
            time.formatToDeviceSettings()
        } else {
            // pattern12Hour is the "h:mm a" form and pattern24Hour the "H:mm" form.
            dateTime.formatToDeviceSettings(
                pattern12Hour = if (includeYear) "dd MMM yyy, h:mm a" else "dd MMM, h:mm a",
                pattern24Hour = if (includeYear) "dd MMM yyy, H:mm" else "dd MMM, H:mm",
            )
        }
    } else {
        // Asap yields null, so the result is a nullable string.
        null
    }

/**
 * The schedule that an offered slot selects: Asap stays Asap, a slot keeps its date and minute.
 */
fun OrderScheduleModel.toDefaultOrderSchedule(): OrderScheduleModel = when (this) {
    // Asap maps to itself; a Scheduled slot keeps its date and has seconds and nanoseconds
    // cleared, so 14:30:45.5 becomes 14:30.
    OrderScheduleModel.Asap -> OrderScheduleModel.Asap
    is OrderScheduleModel.Scheduled -> OrderScheduleModel.Scheduled(date, time.withSecond(0).withNano(0))
}
