package app.storehours

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacings looked up by name in a style's map: a name the map lacks gives no space.
 */
object DpConverter {
    fun resolve(dp: Dp?): Dp = dp ?: 0.dp
}
