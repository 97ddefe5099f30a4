/*
 * Builds the default look of a map tooltip from the app theme and drawable resources. The
 * composable styles() gathers the shape, tail and icon painters, colors, text style, button style
 * and paddings into one Styles value, which a tooltip can take whole or copy with changes.
 */
package app.map

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.R.drawable as DrawableResIds
import app.theme.AppTheme
import app.theme.ButtonStyle

object TooltipDefault {

    /**
     * The info icon size is fixed here and is not taken from the theme.
     */
    private val defaultInfoIconSize = 16.dp
    
    /**
     * Must be called from a composition, because painterResource and the theme reads are
     * composable. The shape, button padding and content padding all use the same theme spacing.
     */
    @Composable
    fun styles(): Styles {
        val theme = AppTheme
        return Styles(
            tooltipShape = RoundedCornerShape(theme.dimensions.spacing),
            tailPainter = painterResource(DrawableResIds.tooltipTail),
            infoIcon = painterResource(DrawableResIds.infoIcon),
            infoIconSize = defaultInfoIconSize,
            infoIconTintColor = theme.colors.content.iconTint,
            infoTextColor = theme.colors.content.text,
            infoTextStyle = theme.typography.body.copy(fontWeight = FontWeight.Normal),
            buttonStyle = theme.styles.button.plain,
            buttonPadding = PaddingValues(theme.dimensions.spacing),
            containerColor = theme.colors.surface.container,
            contentPadding = PaddingValues(theme.dimensions.spacing),
        )
    }

    /**
     * Being a data class, single fields can be overridden with copy. The two painters are
     * nullable, though styles() always sets both.
     */
    data class Styles(
        val tooltipShape: Shape,
        val tailPainter: Painter?,
        val infoIcon: Painter?,
        val infoIconSize: Dp,
        val infoIconTintColor: Color,
        val infoTextColor: Color,
        val infoTextStyle: TextStyle,
        val buttonStyle: ButtonStyle,
        val buttonPadding: PaddingValues,
        val containerColor: Color,
        val contentPadding: PaddingValues
    )
}
