/*
 * Builds the look of the address top app bar from the current app theme. styles() reads colors,
 * typography and dimensions, adds a localized placeholder text, and packs them into one Styles
 * value. Because it reads theme values and a string resource, it must be called from within a
 * composition.
 */
package app.ui.components

import app.resources.R.string as StringIds
import app.theme.AppTheme as AppTheme2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

object AppAddressTopAppBarDefaults {

    @Composable
    fun styles(): Styles {
        val colors = AppTheme2.colors
        val typography = AppTheme2.typography
        val dimensions = AppTheme2.dimensions
        // The address text reuses the app bar text style with only its weight set to Normal, so it
        // keeps the title's size but looks lighter. The padding uses the horizontal value on start
        // and end and the vertical value on top and bottom.
        return Styles(
            backgroundColor = colors.colorScheme.background,
            titleColor = colors.colorScheme.primary,
            titleStyle = typography.appBarTextStyle,
            addressPlaceholder = stringResource(StringIds.addressPlaceholder),
            addressStyle = typography.appBarTextStyle.copy(
                fontWeight = FontWeight.Normal
            ),
            addressColor = colors.addressColors.addressColor,
            addressTitleDividerColor = colors.addressColors.titleDividerColor,
            addressFillAvailableSpace = false,
            padding = PaddingValues(
                start = dimensions.horizontalPadding,
                top = dimensions.verticalPadding,
                end = dimensions.horizontalPadding,
                bottom = dimensions.verticalPadding,
            )
        )
    }

    data class Styles(
        val addressColor: Color,
        val addressFillAvailableSpace: Boolean,
        val addressPlaceholder: String,
        val addressStyle: TextStyle,
        val addressTitleDividerColor: Color,
        val backgroundColor: Color,
        val padding: PaddingValues,
        val titleColor: Color,
        val titleStyle: TextStyle,
    )

}
