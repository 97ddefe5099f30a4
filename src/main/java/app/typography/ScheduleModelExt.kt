package app.typography

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.resources.R.plurals as PluralIds
import app.resources.R.string as ResourceIds
import app.util.format
import app.util.formatTime
import app.util.isToday
import com.dalnotec.template.core.model.OrderScheduleModel

/**
 * Converts order schedule to summary text: the date (or the today label) followed by
 * the estimation for ASAP or the formatted time for a scheduled order.
 */
fun OrderScheduleModel.toScheduleSummary(context: Context, estimationDays: Int?): String {
    val dateText = if (date.isToday()) {
        context.getString(ResourceIds.today)
    } else {
        date.format("dd MMM")
    }

    // Any schedule type other than Asap or Scheduled leaves the time part empty, so the text ends
    // with a comma and space.
    val timeText = when (this) {
        is OrderScheduleModel.Asap -> {
            if (estimationDays != null) {
                val pattern =  PluralIds.estimationDays
                // The count is passed twice: once to pick the plural form and once as the format
                // argument.
                context.resources.getQuantityString(pattern, estimationDays, estimationDays)
            } else {
                context.getString(ResourceIds.asapWithoutEstimation)
            }
        }
        is OrderScheduleModel.Scheduled -> {
            time.formatTime(context.getTimeFormatPattern())
        }
        else -> ""
    }

    return "$dateText, $timeText"
}

/**
 * Formats the schedule's date and time into the given string resource.
 * The date is left out when it is today.
 */

@Composable
fun OrderScheduleModel?.toDisplayOrderTrackingStatusText(
    stringResId: Int = ResourceIds.orderTrackingStatus
): String {
    // Null and any other schedule type return an empty string before the composition local is
    // read.
    if (this !is OrderScheduleModel.Asap && this !is OrderScheduleModel.Scheduled) return ""

    val context = LocalContext.current
    val timeText = time.formatTime(context.getTimeFormatPattern())
    val displayDateTime = if (date.isToday()) {
        timeText
    } else {
        "${date.format("dd MMM")}, $timeText"
    }

    // The date-time text fills the resource's format argument; on another day it starts with the
    // date, e.g. "14 Mar, ".
    return stringResource(stringResId, displayDateTime)
}

/**
 * Converts order schedule to display text: the ASAP label or the formatted time.
 */
@Composable
fun OrderScheduleModel?.toDisplayText(): String {
    return when (this) {
        is OrderScheduleModel.Asap -> {
            stringResource(ResourceIds.asap)
        }

        is OrderScheduleModel.Scheduled -> {
            val context = LocalContext.current
            time.formatTime(context.getTimeFormatPattern())
        }

        else -> ""
    }
}

/**
 * ASAP shows only the estimation; scheduled orders show date and time.
 */
@Composable
fun OrderScheduleModel.toDisplayTextWithoutDateForAsap(estimation: Int?): String {
    return when (this) {
        is OrderScheduleModel.Asap -> {
            if (estimation != null) {
                val pattern = PluralIds.estimationDays
                // Same plural lookup as toScheduleSummary, here through Compose resources so it
                // follows recomposition.
                pluralStringResource(pattern, estimation, estimation)
            } else {
                stringResource(ResourceIds.asapWithoutEstimation)
            }
        }

        is OrderScheduleModel.Scheduled -> {
            // This branch formats time with a fixed "h:mm a" pattern rather than
            // getTimeFormatPattern as the other formatters do.
            val prefix = if (date.isToday()) {
                stringResource(ResourceIds.today)
            } else {
                date.format("dd MMM")
            }

            "$prefix, ${time.formatTime("h:mm a")}"
        }

        else -> ""
    }
}
