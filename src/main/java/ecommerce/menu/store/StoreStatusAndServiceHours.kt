/*
 * Shows a store's status as a coloured tag, optionally followed by a short description, both
 * derived from one StoreHours value. The description defaults to a string picked per StoreHours
 * subtype, and the tag colours come from Styles.tagStylesFor for that same value. Callers can pass
 * their own text or styles to override either default.
 */
package ecommerce.menu.store

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import app.resources.R.string as AppStrings
import app.storehours.formatToDeviceSettings
import app.store3.statusLabelRes
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.ui.components.AppTag
import app.util.dayOfWeekName

import app.store3.StoreHours

/**
 * The default for text is computed from storeStatus at call time, so a caller who passes text
 * replaces it entirely, and passing null or a blank string hides the description.
 */
@Composable
fun StoreStatusAndServiceHours(
        storeStatus: StoreHours,
        modifier: Modifier = Modifier,
        text: String? = when (storeStatus) {
            is StoreHours.DaySchedule -> {
                // An all-day schedule gets a fixed label with no time; otherwise the closing time
                // is formatted for the device's settings.
                if (storeStatus.isOpen24h) {
                    stringResource(id = AppStrings.openAllDay)
                } else {
                    // If serviceHour is null, the string is still built, with an empty time
                    // argument.
                    stringResource(id = AppStrings.openUntil, storeStatus.serviceHour?.formatToDeviceSettings().orEmpty())
                }
            }

            is StoreHours.ScheduleUnavailable -> {
                val openDay: String = storeStatus.dayOfWeek?.dayOfWeekName().orEmpty()
                val openTime: String = storeStatus.serviceHour?.formatToDeviceSettings().orEmpty()

                // A missing dayOfWeek only blanks the day, but a missing serviceHour drops the
                // whole sentence, leaving an empty string.
                stringResource(id = AppStrings.opensAt, openDay, openTime)
                        .takeIf { storeStatus.serviceHour != null }
                        .orEmpty()
            }

            is StoreHours.Unavailable -> null
        },
        styles: StoreStatusAndServiceHoursDefault.Styles = StoreStatusAndServiceHoursDefault.styles()
) {
    Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(space = AppTheme.dimensions.spacing),
            verticalAlignment = Alignment.CenterVertically
    ) {
        AppTag(text = stringResource(id = storeStatus.statusLabelRes), styles = styles.tagStylesFor(storeStatus))
        // This check hides both the null from Unavailable and the empty string from
        // ScheduleUnavailable, so the row then holds only the tag.
        if (!text.isNullOrBlank()) {
            Text(text = text.orEmpty(), style = styles.descriptionTextStyle)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun StoreStatusAndServiceHoursPreview(
        @PreviewParameter(provider = StoreMenuPreviewParameterProvider::class) storeStatus: StoreHours
) {
    ComposeTheme {
        // Renders once for each StoreHours value the provider supplies.
        StoreStatusAndServiceHours(storeStatus = storeStatus)
    }
}
