/*
 * Builds the default layout styles for a horizontally paged row of content cards, reading padding
 * and page spacing from the current app theme and nesting the default per-card styles from
 * ContentCardItemDefault.
 */
package app.ui.contentcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme

object BrazeContentCardPagerDefault {
    data class Styles(
        val horizontalPadding: Dp,
        val pageSpacing: Dp,
        val verticalAlignment: Alignment.Vertical,
        val itemStyles: ContentCardItemDefault.Styles
    )

    @Composable
    fun styles(): Styles {
        val dimensions = AppTheme.dimensions
        /**
         * Vertical alignment is fixed to center, while both spacing values follow the theme.
         */
        return Styles(
            horizontalPadding = dimensions.horizontalPadding,
            pageSpacing = dimensions.pageSpacing,
            verticalAlignment = Alignment.CenterVertically,
            itemStyles = ContentCardItemDefault.styles()
        )
    }
}
