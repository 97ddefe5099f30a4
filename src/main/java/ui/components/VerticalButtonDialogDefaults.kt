/*
 * Builds the default look of a vertical-button dialog. styles() reads the current theme's corner
 * shape, colours and spacing into one immutable Styles value. styles() is composable, so it must
 * be called from composable code where those theme values are read.
 */
package ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme as AppTheme2

object VerticalButtonDialogDefaults {
    @Composable
    fun styles(): Styles {
        return Styles(
            shape = AppTheme2.shapes.corners.medium,
            titleColor = AppTheme2.colors.content.onBackground,
            messageColor = AppTheme2.colors.content.onBackground,
            titleSpacing = PaddingValues(
                horizontal = AppTheme2.dimensions.medium,
            ),
            buttonsPadding = PaddingValues(AppTheme2.dimensions.medium),
            buttonSpacing = AppTheme2.dimensions.small,
            closeIconColor = AppTheme2.colors.outline.text,
            closeIcon = null
        )
    }

    /**
     * As a data class it supports copy(), so a caller can override one field, e.g.
     * styles().copy(buttonSpacing = 4.dp), and keep the rest.
     */
    data class Styles(
        val shape: Shape,
        val titleColor: Color,
        val messageColor: Color,
        val titleSpacing: PaddingValues,
        val closeIcon: Int?,
        val closeIconColor: Color,
        val buttonsPadding: PaddingValues,
        val buttonSpacing: Dp,
    )
}
