/*
 * Collects the label style and colors for a themed switch. styles() runs in composition. It copies
 * the theme's label typography with the onBackground color and normal weight. It takes the
 * Material 3 default SwitchColors unchanged.
 */
package app.ui.components

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme as AppTheme2

object AppSwitchDefaults {
    @Composable
    fun styles(): Styles {
        return Styles(
            textStyle = AppTheme2
                .typography
                .label()
                .copy(
                    color = AppTheme2.colors.material().onBackground,
                    fontWeight = FontWeight.Normal,
                ),
            switchColors = SwitchDefaults.colors(),
        )
    }

    data class Styles(
        val textStyle: TextStyle,
        val switchColors: SwitchColors,
    )
}
