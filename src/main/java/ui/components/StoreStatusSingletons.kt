/*
 * Holds a composable lambda that shows StoreStatusAndDistanceInfo with fixed values and horizontal
 * padding taken from the app theme.
 */
package ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.store3.StoreHours
import app.theme.AppTheme as AppTheme2
import java.time.DayOfWeek
import java.time.LocalTime

/**
 * As an object, its lambda is created once and shared by every caller.
 */
object StoreStatusSingletons {

    /**
     * Composes StoreStatusAndDistanceInfo with fixed inputs: a Monday schedule at 21:00, distance
     * "4.5" and wait "15 mins". Change-store clicks reach a no-op.
     */
    val lambda1: @Composable (() -> Unit) = {
        StoreStatusAndDistanceInfo(
            storeStatus = StoreHours.DaySchedule(
                DayOfWeek.MONDAY,
                LocalTime.of(21, 0),
                false
            ),
            distance = "4.5",
            onClickChangeStore = ::onInfoClick,
            subtitle = "15 mins",
            modifier = Modifier.padding(
                horizontal = AppTheme2.dimensions.horizontalPadding
            )
        )
    }

    /**
     * Empty body, so any change-store click does nothing.
     */
    private fun onInfoClick() {}
}
