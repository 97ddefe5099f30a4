/*
 * Holds lambdas reused as defaults and preview data for ScrollableTabBar: an empty row slot, and a
 * sample bar with five option labels on the surface base background whose tab selections are
 * ignored.
 */
package ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.theme.AppTheme as AppTheme2

internal object ScrollableTabBarSingletons {
    val rowContent: @androidx.compose.runtime.Composable RowScope.() -> Unit = {}

    val previewContent: @Composable () -> Unit = {
        ScrollableTabBar(
            items = listOf("Option 1", "Option 2", "Option 3", "Option 4", "Option 5"),
            onTabSelected = ::ignoreTabSelection,
            colors = ScrollableTabBarDefaults.colors().copy(
                backgroundColor = AppTheme2.colors.surface.base,
            ),
        )
    }

    private fun ignoreTabSelection(@Suppress("UNUSED_PARAMETER") index: Int) {
    }
}
