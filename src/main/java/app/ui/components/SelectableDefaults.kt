/*
 * Gathers the Material 3 radio button and checkbox colors and the theme's body text styles into
 * one value, read during composition because both the defaults and AppTheme come from the current
 * theme.
 */
package app.ui.components

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme

object SelectableDefaults {

    /**
     * All three text styles are the theme body style set to normal weight, so selected, unselected
     * and disabled text look the same.
     */
    @Composable
    fun styles(): Styles =
        Styles(
            radioButtonColors = RadioButtonDefaults.colors(),
            checkboxColors = CheckboxDefaults.colors(),
            selectedTextStyle =
                AppTheme.typography
                    .body
                    .copy(fontWeight = FontWeight.Normal),
            unselectedTextStyle =
                AppTheme.typography
                    .body
                    .copy(fontWeight = FontWeight.Normal),
            disabledTextStyle =
                AppTheme.typography
                    .body
                    .copy(fontWeight = FontWeight.Normal),
        )

    /**
     * Being a data class, callers can override one field through copy and keep the other defaults.
     */
    data class Styles(
        val radioButtonColors: RadioButtonColors,
        val checkboxColors: CheckboxColors,
        val selectedTextStyle: TextStyle,
        val unselectedTextStyle: TextStyle,
        val disabledTextStyle: TextStyle,
    )
}
