package content

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * The content of a bottom-sheet destination, drawn in the sheet's column for its back-stack entry.
 */
interface LazyItemContent {
    @Composable
    fun ColumnScope.invoke(entry: NavBackStackEntry)
}
