/*
 * Builds the style bundle for the guest auth sheet from the app theme: a centered, normal-weight
 * description style colored with the material onSurface color, padding from theme dimensions, and
 * named vertical spacings. Because styles() is @Composable, it can only be called from
 * composition, and each call returns a new Styles value.
 */
package app.auth.guest

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme as AppTheme2
import app.theme.normal
import app.theme.withColor
import app.theme.withTextAlign

object AuthSheetDefaults {
    @Composable
    fun styles(): Styles {
        // Callers look up spacings by the keys "DescriptionAndButtons" and "Buttons", and any
        // other key gives null.
        return Styles(
            descriptionTextStyle = AppTheme2.typography.description().withTextAlign(TextAlign.Center).normal()
                .withColor(AppTheme2.colors.material().onSurface),
            contentPadding =
                PaddingValues(
                    horizontal = AppTheme2.dimensions.horizontalPadding(),
                    vertical = AppTheme2.dimensions.spacing(),
                ),
            verticalArrangementSpacings =
                mapOf(
                    "DescriptionAndButtons" to AppTheme2.dimensions.sectionSpacing(),
                    "Buttons" to AppTheme2.dimensions.spacing(),
                ),
        )
    }

    /**
     * Because Styles is a data class, two instances built from equal theme values compare equal.
     */
    data class Styles(
        val descriptionTextStyle: TextStyle,
        val contentPadding: PaddingValues,
        val verticalArrangementSpacings: Map<String, Dp>,
    )
}
