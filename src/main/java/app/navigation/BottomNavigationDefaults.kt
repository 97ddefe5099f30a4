/*
 * Builds the color and text-style bundles for a bottom navigation bar from the app theme. colors()
 * maps the Material color scheme's surface, onSurface and primary colors onto the bar container
 * and each item state. styles() takes the theme's navigation label style and uses its
 * selectedTextStyle variant for selected items. Both are @Composable, so they can only be called
 * during composition.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.typography.selectedTextStyle

object BottomNavigationDefaults {
    data class Colors(
        val containerColor: Color,
        val contentColor: Color,
        val itemColors: Colors.ItemColors,
    ) {
        data class ItemColors(
            val selectedIconColor: Color,
            val selectedTextColor: Color,
            val indicatorColor: Color,
            val unselectedIconColor: Color,
            val unselectedTextColor: Color,
            val disabledIconColor: Color,
            val disabledTextColor: Color
        )
    }

    data class Styles(
        val selectedTextStyle: TextStyle,
        val unselectedTextStyle: TextStyle,
    )

    val defaultInset = 0.dp

    @Composable
    fun colors() =
        AppTheme.run {
            Colors(
                containerColor = colors.materialColorScheme().surface,
                contentColor = colors.materialColorScheme().onSurface,
                itemColors =
                    Colors.ItemColors(
                        selectedIconColor = colors.materialColorScheme().primary,
                        selectedTextColor = colors.materialColorScheme().primary,
                        indicatorColor = colors.materialColorScheme().surface,
                        unselectedIconColor = colors.materialColorScheme().onSurface,
                        unselectedTextColor = colors.materialColorScheme().onSurface,
                        // Disabled content is drawn at 38% opacity
                        disabledIconColor = colors.materialColorScheme().onSurface.copy(alpha = 0.38f),
                        disabledTextColor = colors.materialColorScheme().onSurface.copy(alpha = 0.38f),
                    ),
            )
        }

    @Composable
    fun styles() =
        AppTheme.typography.run {
            // Both labels start from the same navigationLabel style, so selected and unselected
            // items differ only by the selectedTextStyle adjustment.
            Styles(
                selectedTextStyle = navigationLabel().selectedTextStyle,
                unselectedTextStyle = navigationLabel(),
            )
        }
}
