/*
 * styles() builds a Styles value from the current theme's colour scheme and small label
 * typography, together with fixed sizes. Shadow carries shadow parameters as plain values for
 * whatever draws the button.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppTheme2

/**
 * A round primary button with a soft shadow below it and a small error-coloured count badge at its
 * top-end corner.
 */
object AppFloatingActionButtonDefaults {

    /**
     * This is the button's fixed diameter, so it does not change with the theme.
     */
    private val Size = 56.dp

    @Composable
    fun styles(): Styles = with(AppTheme2) {
        // The badge background is the error colour and its text uses onError, so the count stays
        // legible against it.
        Styles(
            size = Size,
            shape = CircleShape,
            containerColor = colors.colorScheme.primary,
            contentColor = colors.colorScheme.onPrimary,
            shadow = Shadow(
                color = Color.Black,
                blurRadius = 8.dp,
                spreadRadius = 0.dp,
                offsetX = 0.dp,
                offsetY = 2.dp,
                alpha = 0.25f,
            ),
            badgeContainerColor = colors.colorScheme.error,
            badgePadding = PaddingValues(4.dp),
            borderWidth = 1.dp,
            borderColor = colors.colorScheme.onPrimary,
            borderShape = CircleShape,
            textStyle = typography.labelSmall,
            textColor = colors.colorScheme.onError,
        )
    }

    /**
     * alpha is kept apart from color: styles() gives black at 0.25 alpha, 2 dp down, with an 8 dp
     * blur and no spread.
     */
    data class Shadow(
        val color: Color,
        val blurRadius: Dp,
        val spreadRadius: Dp,
        val offsetX: Dp,
        val offsetY: Dp,
        val alpha: Float,
    )

    /**
     * shadow is nullable so a Styles can have no shadow, although styles() always sets one.
     */
    data class Styles(
        val size: Dp,
        val shape: Shape,
        val containerColor: Color,
        val contentColor: Color,
        val shadow: Shadow?,
        val badgeContainerColor: Color,
        val badgePadding: PaddingValues,
        val borderWidth: Dp,
        val borderColor: Color,
        val borderShape: Shape,
        val textStyle: TextStyle,
        val textColor: Color,
    )
}
