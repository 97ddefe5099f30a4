/*
 * Supplies defaults for a swipe-to-confirm control. It offers a fling velocity threshold, plus a
 * composable styles() that reads AppTheme and painter resources into an immutable Styles value,
 * which callers can adjust with copy().
 */
package app.ui.components

import androidx.compose.material.SwipeableDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.AppTheme
import app.theme.withColor

object SwipeToConfirmDefaults {

    /**
     * This is ten times the library's default swipe velocity threshold, so a fling must be ten
     * times faster than the stock default to count.
     */
    val swipeThreshold = SwipeableDefaults.VelocityThreshold * 10

    /**
     * This size is used as the control height, so the track is exactly as tall as the thumb.
     */
    private val thumbSize = 48.dp

    @Composable
    fun styles(): Styles {
        return Styles(
            endOfAnimationFraction = 1f,
            height = thumbSize,
            hintTextStartColor = AppTheme.colors.scheme.primary,
            hintTextEndColor = AppTheme.colors.scheme.surface,
            hintTextStyle = AppTheme.typography.label.withColor(AppTheme.colors.scheme.primary),
            isThumbFilled = true,
            snapThreshold = 1f,
            thumbColor = AppTheme.colors.scheme.primary,
            thumbIconColor = AppTheme.colors.icon.contrast,
            thumbShape = AppTheme.shapes.material.small,
            thumbStartIcon = painterResource(R.drawable.ic_chevron_right),
            thumbEndIcon = painterResource(R.drawable.ic_check),
            trackStartBackgroundColor = AppTheme.colors.background.subtle,
            trackEndBackgroundColor = AppTheme.colors.background.subtle,
            trackShape = AppTheme.shapes.material.small
        )
    }

    /**
     * completedHintTextColor and completedHintTextStyle default to null, and styles() leaves them
     * unset. isThumbFilled defaults to false, but styles() turns it on.
     */
    data class Styles(
        val endOfAnimationFraction: Float,
        val height: Dp,
        val hintTextStartColor: Color,
        val hintTextEndColor: Color,
        val hintTextStyle: TextStyle,
        val completedHintTextColor: Color? = null,
        val completedHintTextStyle: TextStyle? = null,
        val isThumbFilled: Boolean = false,
        val snapThreshold: Float,
        val thumbColor: Color,
        val thumbIconColor: Color,
        val thumbShape: Shape,
        val thumbStartIcon: Painter,
        val thumbEndIcon: Painter,
        val trackStartBackgroundColor: Color,
        val trackEndBackgroundColor: Color,
        val trackShape: Shape,
    )
}
