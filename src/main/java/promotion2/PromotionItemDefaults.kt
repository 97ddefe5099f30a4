/*
 * Assembles the visual settings for a promotion list item from the app theme. `styles()` reads
 * colors, typography, shapes and dimensions from `AppTheme2` and packs them into one immutable
 * `Styles` value. It adds a fixed 60 dp image size and 0.4 disabled opacity, and must run inside
 * composition.
 */
package promotion2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppTheme2
import app.theme.bold
import app.theme.normal
import app.theme.withColor
import app.ui.components.AppTagDefaults

object PromotionItemDefaults {

    /**
     * The single source for `Styles.imageSize`; it is kept private, so callers read the size
     * through `styles()`.
     */
    private val imageSize = 60.dp

    /**
     * Being a data class, callers can adjust single fields with `copy()`. Spacing keys are plain
     * strings such as "TagAndTitle", so a misspelled key returns null from the map instead of
     * failing.
     */
    data class Styles(
        val imageSize: Dp,
        val imageShape: Shape,
        val tagStyle: AppTagDefaults.Styles,
        val titleTextStyle: TextStyle,
        val descriptionTextStyle: TextStyle,
        val disabledOpacity: Float,
        val endDateTextStyle: TextStyle,
        val errorTextStyle: TextStyle,
        val contentPadding: PaddingValues,
        val verticalArrangementSpacings: Map<String?, Dp>,
        val horizontalArrangementSpacings: Map<String?, Dp>,
    )

    /**
     * Marked composable because the theme accessors and `AppTagDefaults.styles()` are read during
     * composition. Each call builds a new `Styles`.
     */
    @Composable
    fun styles(): Styles {
        /**
         * The tag style keeps the `AppTagDefaults` values and replaces only text and background
         * color. Note that the end padding uses a spacing token, while the other three sides use
         * `paddingSmall`.
         */
        return Styles(
            imageSize = imageSize,
            imageShape = AppTheme2.shapes.material().medium,
            tagStyle = AppTagDefaults.styles().copy(
                textColor = AppTheme2.colors.tag().textColor(),
                backgroundColor = AppTheme2.colors.tag().backgroundColor(),
            ),
            titleTextStyle = AppTheme2.typography.bodyLarge().bold()
                .withColor(AppTheme2.colors.text().primary()),
            descriptionTextStyle = AppTheme2.typography.bodyLarge().normal()
                .withColor(AppTheme2.colors.text().secondary()),
            disabledOpacity = 0.4f,
            endDateTextStyle = AppTheme2.typography.bodySmall().normal()
                .withColor(AppTheme2.colors.text().tertiary()),
            errorTextStyle = AppTheme2.typography.bodySmall().normal()
                .withColor(AppTheme2.colors.status().error()),
            contentPadding = PaddingValues(
                start = AppTheme2.dimensions.paddingSmall(),
                top = AppTheme2.dimensions.paddingSmall(),
                end = AppTheme2.dimensions.spacingSmall(),
                bottom = AppTheme2.dimensions.paddingSmall()
            ),
            verticalArrangementSpacings = mapOf(
                "TagAndTitle" to AppTheme2.dimensions.spacingLarge(),
                "TitleAndDescription" to AppTheme2.dimensions.spacingLarge(),
                "DescriptionAndEndDate" to AppTheme2.dimensions.spacingMedium(),
                "EndDateAndError" to AppTheme2.dimensions.spacingMedium(),
            ),
            horizontalArrangementSpacings = mapOf(
                "ImageAndText" to AppTheme2.dimensions.spacingSmall(),
                "TextAndCheckBox" to AppTheme2.dimensions.spacingSmall(),
            )
        )
    }
}
