/*
 * Holds one shared column-scoped composable lambda whose only content is a horizontal divider.
 */
package app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

object AppErrorPlaceholderSingletons {
    val content: @Composable (ColumnScope.() -> Unit) = {
        HorizontalDivider()
    }
}
