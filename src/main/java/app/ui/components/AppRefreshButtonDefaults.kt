/*
 * Supplies the default rotation animation values and theme-derived styles for a refresh button.
 * Each set is returned as a data class that callers can copy and override field by field.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import app.theme.withColor

object AppRefreshButtonDefaults {

    /**
     * The value runs from 0f to 360f over 1000 milliseconds.
     */
    @Composable
    fun animation(): Animation = Animation(
        initialValue = 0f,
        targetValue = 360f,
        durationMillis = 1000,
    )

    /**
     * This must be called during composition because it reads AppTheme. Both text styles use the
     * label typography and differ only in color: primary text color when enabled, the disabled
     * state color otherwise.
     */
    @Composable
    fun styles(): Styles = Styles(
        iconSize = AppTheme.dimensions.iconSize,
        textStyle = AppTheme.typography.label.withColor(
            color = AppTheme.colors.text.primary
        ),
        disabledTextStyle = AppTheme.typography.label.withColor(
            color = AppTheme.colors.state.disabled
        ),
        spacingBetweenIconAndText = AppTheme.dimensions.iconTextSpacing,
    )

    data class Animation(
        val initialValue: Float,
        val targetValue: Float,
        val durationMillis: Int,
    )

    data class Styles(
        val iconSize: Dp,
        val textStyle: TextStyle,
        val disabledTextStyle: TextStyle,
        val spacingBetweenIconAndText: Dp,
    )
}
