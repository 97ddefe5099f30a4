/*
 * Resolves the look of a toast from the current AppTheme: padding, a medium rounded shape, an
 * inverse background, content-colored icon and text, and the spacing between icon, text and
 * action. styles() reads the theme, so it is @Composable and is called from a composition. Styles
 * carries these values to the toast that draws them.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import app.theme.medium
import app.theme.normal
import app.theme.withColor

object AppToastDefaults {
    @Composable
    fun styles(): Styles {
        // The background comes from the neutral inverse color, while the icon tint and both text
        // styles use the inverse content color, so the toast's contents stay legible against it.
        // Arrangement.SpaceBetween puts the first child at the start and the last at the end, with
        // leftover width between them. CenterVertically aligns children of different heights on
        // one midline.
        return Styles(
            contentPadding = PaddingValues(
                horizontal = AppTheme.dimensions.horizontalSpacing(),
                vertical = AppTheme.dimensions.verticalSpacing(),
            ),
            backgroundShape = AppTheme.shapes.material().medium,
            backgroundColor = AppTheme.colors.neutral().backgroundInverse(),
            iconTint = AppTheme.colors.inverse().content(),
            titleTextStyle = AppTheme.typography.body().medium()
                .withColor(AppTheme.colors.inverse().content()),
            subtitleTextStyle = AppTheme.typography.subtitle().normal()
                .withColor(AppTheme.colors.inverse().content()),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Companion.CenterVertically,
            iconAndTextSpacing = AppTheme.dimensions.iconSpacing(),
            titleAndSubtitleSpacing = AppTheme.dimensions.textSpacing(),
            textAndActionSpacing = AppTheme.dimensions.horizontalSpacing(),
        )
    }

    /**
     * The three Dp fields are fixed gaps named by the two parts they separate. They come from the
     * theme's icon, text and horizontal spacings, and the horizontal spacing also sets the side
     * padding.
     */
    data class Styles(
        val contentPadding: PaddingValues,
        val backgroundShape: Shape,
        val backgroundColor: Color,
        val iconTint: Color,
        val titleTextStyle: TextStyle,
        val subtitleTextStyle: TextStyle,
        val horizontalArrangement: Arrangement.Horizontal,
        val verticalAlignment: Alignment.Vertical,
        val iconAndTextSpacing: Dp,
        val titleAndSubtitleSpacing: Dp,
        val textAndActionSpacing: Dp,
    )
}
