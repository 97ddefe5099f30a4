/*
 * Keeps three composable lambdas as single stored instances behind read-only getters, so every
 * caller receives the same lambda object. Two are lazy-list item bodies: a bold section header on
 * a surface background with a divider below it, and a centered empty-state message in the
 * secondary content color. The third draws a menu icon at a fixed size, tinted by the theme.
 * Colors, typography and padding are all read from AppTheme2 while composing.
 */
package app.menu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme.bold
import app.theme.withTextAlign
import app.theme3.AppSizes
import app.theme.normal as themed

object ComposableSingletons {
    private val lambda1: @Composable LazyItemScope.() -> Unit =
        {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val text = stringResource(ResourceIds.sectionHeader)
                val theme = AppTheme2
                // The theme's title style is passed through bold() before it is used for the
                // header.
                val typography = theme.typography.title.bold()
                // Background is applied before padding, so the colored area includes the padding
                // around the text.
                val modifier = Modifier
                    .fillMaxWidth()
                    .background(theme.colors.surface.background)
                    .padding(theme.dimensions.contentPadding)

                Text(
                    text = text,
                    modifier = modifier,
                    style = typography
                )

                // The divider sits under the header text, inside the same top-aligned column.
                HorizontalDivider()
            }
        }

    /**
     * Unlike the header, the empty-state text gets its color passed directly, and its centering
     * comes from the text style's alignment, not from a layout.
     */
    private val lambda2: @Composable LazyItemScope.() -> Unit =
        {
            val message = stringResource(ResourceIds.emptyStateText)

            val appColors = AppTheme2.colors
            val dimens = AppTheme2.dimensions
            val color = appColors.content.secondary

            val style = AppTheme2.typography.body.themed().withTextAlign(TextAlign.Center)

            val modifier = Modifier
                .fillMaxSize()
                .padding(dimens.contentPadding)
            Text(
                text = message,
                modifier = modifier,
                color = color,
                style = style
            )
        }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services do not
     * announce it.
     */
    private val lambda3: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(id = DrawableIds.menuIcon),
                contentDescription = null,
                modifier = Modifier.size(AppSizes.iconSize),
                tint = AppTheme2.colors.content.icon
            )
        }

    /**
     * Each getter returns the stored private instance and never builds a new lambda.
     */
    val Lambda1: (@Composable LazyItemScope.() -> Unit) get() = lambda1

    val Lambda2: (@Composable LazyItemScope.() -> Unit) get() = lambda2

    val Lambda3: (@Composable () -> Unit) get() = lambda3
}
