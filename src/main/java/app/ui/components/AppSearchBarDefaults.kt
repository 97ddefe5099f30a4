/*
 * Supplies the search bar's default styling, taking its text field style from the app theme's
 * shared text field styles.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import app.theme.AppTheme as AppTheme2
import app.theme.TextFieldStyle

object AppSearchBarDefaults {
    @Immutable
    data class Styles(
        val textFieldStyle: TextFieldStyle,
    )

    @Composable
    fun styles() = Styles(
        textFieldStyle = AppTheme2.styles.textField.textFieldStyle,
    )
}
