/*
 * Builds the tag colours and text style used by the store status row. styles() reads the theme
 * while composing and derives an open and a closed tag style from the shared tag defaults. Styles
 * keeps the tag styles private and exposes them only through tagStylesFor, which picks one per
 * StoreHours subtype.
 */
package ecommerce.menu.store

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import app.theme.AppTheme
import app.ui.components.AppTagDefaults

import app.store3.StoreHours

object StoreStatusAndServiceHoursDefault {

    @Composable
    fun styles(): Styles {
        // Both tag variants copy the same AppTag defaults, so only text and background colours
        // differ between them.
        val openTagStyles: AppTagDefaults.Styles = AppTagDefaults.styles().copy(
                textColor = AppTheme.colors.openTag.textColor,
                backgroundColor = AppTheme.colors.openTag.backgroundColor
        )
        val closedTagStyles: AppTagDefaults.Styles = AppTagDefaults.styles().copy(
                textColor = AppTheme.colors.closedTag.textColor,
                backgroundColor = AppTheme.colors.closedTag.backgroundColor
        )
        // bodySmall is reused, but its colour is set to onSurface and its weight forced to Normal.
        val descriptionTextStyle: TextStyle = AppTheme.typography.bodySmall.copy(
                color = AppTheme.colors.materialColors.onSurface,
                fontWeight = FontWeight.Normal
        )
        // unavailableTagStyles is not passed here, so it takes its default, the closed tag styles.
        return Styles(
                openTagStyles = openTagStyles,
                closedTagStyles = closedTagStyles,
                descriptionTextStyle = descriptionTextStyle
        )
    }

    data class Styles(
            private val openTagStyles: AppTagDefaults.Styles,
            private val closedTagStyles: AppTagDefaults.Styles,
            private val unavailableTagStyles: AppTagDefaults.Styles = closedTagStyles,
            val descriptionTextStyle: TextStyle
    ) {

        /**
         * An open schedule gets the open colours, a schedule-unavailable store gets the closed
         * ones, and an unavailable store gets unavailableTagStyles.
         */
        fun tagStylesFor(storeStatus: StoreHours): AppTagDefaults.Styles {
            // This when has no else branch, so a new StoreHours subtype must get its own branch
            // here.
            return when (storeStatus) {
                is StoreHours.DaySchedule -> openTagStyles
                is StoreHours.ScheduleUnavailable -> closedTagStyles
                is StoreHours.Unavailable -> unavailableTagStyles
            }
        }
    }
}
