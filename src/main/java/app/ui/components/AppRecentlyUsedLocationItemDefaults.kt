/*
 * Gives recently used location items the theme body style with primary text color and normal
 * weight, recomputed on each composable read.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme as AppTheme2

object AppRecentlyUsedLocationItemDefaults {
    val textStyle: TextStyle
        @Composable
        get() = AppTheme2.typography.body.copy(
            color = AppTheme2.colors.text.primary,
            fontWeight = FontWeight.Normal,
        )
}
