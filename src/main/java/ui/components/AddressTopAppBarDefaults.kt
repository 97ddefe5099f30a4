/*
 * Supplies the default look of an address top app bar: a Styles value carrying colors, text
 * styles, spacing, padding and a placeholder string, plus a divider composable. styles() reads the
 * current AppTheme colors, typography and dimensions, so it must run inside composition, and
 * callers can copy() its result to override single fields.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.typography.TextStyles

object AddressTopAppBarDefaults {
    /**
     * As a data class, copy() allows per-field overrides. None of the eleven fields has a default,
     * so building one directly means passing every field.
     */
    data class Styles(
        val addressTitleDividerColor: Color,
        val unselectedAddressColor: Color,
        val selectedAddressColor: Color,
        val addressFillAvailableSpace: Boolean,
        val addressPlaceholder: String,
        val addressStyle: TextStyle,
        val backgroundColor: Color,
        val horizontalArrangement: Arrangement.Horizontal,
        val padding: PaddingValues,
        val titleColor: Color,
        val titleStyle: TextStyle,
    )

    /**
     * Composable because stringResource resolves the placeholder for the current configuration and
     * the theme values are read during composition.
     */
    @Composable
    fun styles(): Styles = with(AppTheme2) {
        /**
         * Start, top and end padding all use the shared spacing value; only the bottom uses
         * bottomSpacing, and the same spacing also separates row children.
         */
        Styles(
            addressFillAvailableSpace = false,
            unselectedAddressColor = colors.text.secondary,
            selectedAddressColor = colors.text.primary,
            addressPlaceholder = stringResource(ResourceIds.addressPlaceholder),
            addressStyle = typography.body,
            backgroundColor = colors.surface.background,
            horizontalArrangement = Arrangement.spacedBy(dimensions.spacing),
            padding = PaddingValues(dimensions.spacing, dimensions.spacing, dimensions.spacing, dimensions.bottomSpacing),
            titleColor = colors.text.primary,
            titleStyle = TextStyles.emphasized(typography.body),
            addressTitleDividerColor = colors.text.secondary,
        )
    }

    /**
     * The line drawn below the bar by default.
     */
    @Composable
    fun DividerContent() = HorizontalDivider(color = AppTheme2.colors.neutral.divider)
}
