/*
 * Builds the default look of a date picker dialog by reusing the standard dialog styles and adding
 * wheel-picker settings taken from the app theme. styles() reads theme values, so it must be
 * called from a composable, and it returns a Styles that pairs the dialog styles with
 * PickerStyles.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.normal
import app.theme.withColor
import com.commandiron.wheel_picker_compose.core.SelectorProperties
import com.commandiron.wheel_picker_compose.core.WheelPickerDefaults

object AppDatePickerDialogDefaults {

    @Composable
    fun styles(): Styles {

        // Takes the dialog part from AppDialogDefaults, so theme changes there also reach this
        // dialog.
        val dialogStyles = AppDialogDefaults.styles()

        return Styles(
            dialogStyles,
            PickerStyles(
                rowCount = 5,
                selectorProperties = WheelPickerDefaults.selectorProperties(
                    shape = AppTheme.shapes.material.large,
                    border = BorderStroke(2.dp, AppTheme.colors.outline.color)
                ),
                textStyle = AppTheme.typography.bodyLarge
                    .normal()
                    .withColor(AppTheme.colors.text.primary)
            )
        )
    }

    data class Styles(
        val dialogStyles: AppDialogDefaults.Styles,
        val pickerStyles: PickerStyles
    )

    /**
     * Holds the wheel-picker settings: how many rows are shown, the selector's shape and border,
     * and the item text style.
     */
    data class PickerStyles(
        val rowCount: Int,
        val selectorProperties: SelectorProperties,
        val textStyle: TextStyle
    )
}
