/*
 * Supplies the default sizes and theme colours for a horizontal group of selectable boxes, bundled
 * into one Styles value. styles() must run inside composition because it reads the current theme,
 * so a theme change yields new colours while the two sizes stay fixed.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppTheme2

object AppHorizontalSelectableGroupDefaults {

    /***************************************************************************
     * Sizes
     ***************************************************************************/

    private val SelectionBoxMinWidth = 84.dp
    private val BorderSize = 1.dp

    /***************************************************************************
     * Styles
     ***************************************************************************/

    @Composable
    fun styles() = Styles(
        selectionBoxMinWidth = SelectionBoxMinWidth,
        borderSize = BorderSize,
        contentColor = AppTheme2.colors.material.onSurface,
        borderColor = AppTheme2.colors.material.outlineVariant,
        backgroundColor = AppTheme2.colors.material.surface,
        selectedContentColor = AppTheme2.colors.material.onPrimary,
        selectedBorderColor = AppTheme2.colors.material.onPrimary,
        selectedBackgroundColor = AppTheme2.colors.material.primary,
    )

    /***************************************************************************
     * Styles
     ***************************************************************************/

    data class Styles(
        val selectionBoxMinWidth: Dp,
        val borderSize: Dp,

        val contentColor: Color,
        val borderColor: Color,
        val backgroundColor: Color,

        val selectedContentColor: Color,
        val selectedBorderColor: Color,
        val selectedBackgroundColor: Color,
    )

}
