/*
 * Builds the scrollable tab bar look from the current app theme inside a composition. It combines
 * theme colors, typography and horizontal padding with fixed vertical padding and indicator sizes
 * into one Styles value.
 */
package app.ui.components

import app.theme.AppTheme as AppTheme2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object AppScrollableTabBarDefaults {

    @Composable
    fun styles(): Styles {
        val dimens = AppTheme2.dimensions
        val colors = AppTheme2.colors
        val typography = AppTheme2.typography
        val horizontalPadding = dimens.horizontalPadding

        // Selected and unselected tabs share the same text style, so they differ only by color:
        // primary versus onSurface. The indicator is 2 dp tall with no padding.
        return Styles(
            backgroundColor = colors.colorScheme.surface,
            tabPadding = PaddingValues(
                start = horizontalPadding,
                top = topPadding,
                end = horizontalPadding,
                bottom = bottomPadding
            ),
            indicatorPadding = 0.dp,
            indicatorHeight = 2.dp,
            selectedColor = colors.colorScheme.primary,
            unselectedColor = colors.colorScheme.onSurface,
            selectedTextStyle = typography.tabTextStyle,
            unselectedTextStyle = typography.tabTextStyle,
        )
    }

    /**
     * Fixed tab padding that does not come from the theme, so a tab gets 14 dp above and 16 dp
     * below its label.
     */
    private val topPadding = 14.dp
    private val bottomPadding = 16.dp

    data class Styles(
        val tabPadding: PaddingValues,
        val indicatorPadding: Dp,
        val indicatorHeight: Dp,
        val selectedColor: Color,
        val unselectedColor: Color,
        val backgroundColor: Color,
        val selectedTextStyle: TextStyle,
        val unselectedTextStyle: TextStyle,
    )

}
