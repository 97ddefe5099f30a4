/*
 * Shows a store's status as a tag followed by a caption of its service hours in one row. When the
 * caller gives no caption, the default parameter picks one by the status subtype. A preview
 * renders each sample status from a parameter provider, and a private helper compares a day with
 * the device's current day.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R.string as ResourceIds
import app.store3.StoreStatus
import app.store3.getStatusLabelRes
import app.store3.getTagStyles
import app.storehours.formatToDeviceSettings
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.typography.TextStyles
import app.ui.components.AppTag
import app.util.dayOfWeekName
import java.time.DayOfWeek
import java.time.LocalDate

/**
 * The status of a store, shown as a tag followed by its service hours text.
 *
 * @param modifier Optional modifier.
 * @param storeStatus The status of the store.
 * @param serviceText The service text; derived from [storeStatus] by default.
 */
@Composable
fun StoreStatusAndServiceHours(
    storeStatus: StoreStatus,
    modifier: Modifier = Modifier,
    serviceText: String = when (storeStatus) {
        is StoreStatus.StoreStatusOpen -> when {
            // An open store that is open all day gets a fixed label. Otherwise the closing time is
            // inserted, or an empty string if that time is null.
            storeStatus.isAllDay() -> stringResource(ResourceIds.openAllDay)

            else -> stringResource(ResourceIds.openUntil, storeStatus.time?.formatToDeviceSettings().orEmpty())
        }

        is StoreStatus.StoreStatusUnknown -> when {
            // A null day never counts as today, so it falls through to the day-name branch. When
            // time is null, takeIf yields null, which the trailing orEmpty turns into an empty
            // caption.
            isToday(storeStatus.day) -> {
                stringResource(ResourceIds.opensAt, storeStatus.time?.formatToDeviceSettings().orEmpty())
                    .takeIf { storeStatus.time != null }
            }

            else -> {
                // If the status day is Monday and the device day is Wednesday, with a time set,
                // the caption names Monday and the formatted time. A null day leaves the day name
                // empty.
                stringResource(
                    ResourceIds.opensOnDayAt,
                    storeStatus.day?.dayOfWeekName().orEmpty(),
                    storeStatus.time?.formatToDeviceSettings().orEmpty(),
                ).takeIf { storeStatus.time != null }
            }
        }

        is StoreStatus.StoreStatusClosed -> ""
    }.orEmpty(),
) {
    // The row is still laid out when serviceText is empty, so the tag always appears.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.itemSpacing()), verticalAlignment = Alignment.CenterVertically) {
        /// Status Tag
        AppTag(
            value = stringResource(storeStatus.getStatusLabelRes()),
            styles = storeStatus.getTagStyles(),
        )

        /// Service Text
        Text(
            text = serviceText,
            style = TextStyles.withColor(
                style = TextStyles.regular(AppTheme2.typography.caption()),
                color = AppTheme2.colors.content().secondaryText(),
            ),
        )
    }
}

/**
 * Preview for the [StoreStatusAndServiceHours] Composable.
 */
@Preview(showBackground = true)
@Composable
private fun StoreStatusAndServiceHoursPreview(@PreviewParameter(PreviewSampleProviderC::class) storeStatus: StoreStatus) {
    // PreviewParameter makes one preview for each status the provider supplies.
    RensavelTheme {
        // Only storeStatus is passed, so the preview exercises the default serviceText derivation.
        StoreStatusAndServiceHours(storeStatus = storeStatus)
    }
}

/**
 * LocalDate.now() uses the system default clock and time zone. A null week never equals a
 * DayOfWeek, so it returns false.
 */
private fun isToday(week: DayOfWeek?): Boolean {
    return week == LocalDate.now().dayOfWeek
}
