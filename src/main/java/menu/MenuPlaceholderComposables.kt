/*
 * Provides placeholder content for menu items as a stored composable lambda that stacks item
 * placeholders in a vertically scrollable column.
 */
package menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object MenuPlaceholderComposables {
    /**
     * Scrollable column of two menu item placeholders.
     */
    val placeholderContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Draws exactly two MenuItemPlaceholder rows; change the count here to show more or
            // fewer.
            repeat(2) { MenuItemPlaceholder() }
        }
    }
}
