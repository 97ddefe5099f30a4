/*
 * Assembles the look of a top bar that holds a search field. styles() reads the theme inside
 * composition for the background color, a placeholder text style and padding. It then nests the
 * search bar's own default styles, so one Styles value carries both.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme as AppTheme2

object SearchTopAppBarDefaults {

    @Composable
    fun styles(): Styles {
        val theme = AppTheme2
        val backgroundColor = theme.colors.material().background
        val placeholder = theme.typography.body().copy(
            color = theme.colors.text().placeholder(),
            fontWeight = FontWeight.Normal,
        )
        // No start value is given, so the start padding is zero. Vertical padding goes on top and
        // bottom, and horizontal padding only on the end side.
        val padding = PaddingValues(
            top = theme.dimensions.verticalPadding(),
            end = theme.dimensions.horizontalPadding(),
            bottom = theme.dimensions.verticalPadding()
        )

        // AppSearchBarDefaults.styles() is resolved here, so the nested search bar styles follow
        // the same theme at the same point in composition.
        return Styles(
            backgroundColor = backgroundColor,
            placeHolderTextStyle = placeholder,
            padding = padding,
            searchBarStyles = AppSearchBarDefaults.styles()
        )
    }

    data class Styles(
        val backgroundColor: Color,
        val placeHolderTextStyle: TextStyle,
        val padding: PaddingValues,
        val searchBarStyles: AppSearchBarDefaults.Styles
    )
}
