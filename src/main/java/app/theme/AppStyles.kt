/*
 * Builds the app's component styles for buttons, link buttons, text fields and images from the
 * dimensions, shapes, typography and colours that AppTheme2 exposes. Each getter is @Composable
 * and assembles fresh style objects on every read, so the result follows whatever AppTheme2
 * currently holds rather than a cached copy. Colours come from the palette builders on
 * AppTheme2.colors, which are called again for every shade picked here.
 */
package app.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import app.theme.AppTheme as AppTheme2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources.R.drawable as AppDrawables

interface AppStyles {
    val button: ButtonStyleSet
        @Composable
        get() {
            // Buttons step down from primary to tertiary in four ways. The first two values go
            // 48/40/32 dp and 18/16/14 dp, the vertical padding goes large/medium/small spacing,
            // and the typography goes buttonLarge/Medium/Small. The horizontal padding, the medium
            // Material shape and the medium spacing stay the same for all three.
            val primary = ButtonStyle(
                48.dp,
                18.dp,
                AppTheme2.dimensions.spacingMedium,
                PaddingValues(
                    horizontal = AppTheme2.dimensions.spacingLarge,
                    vertical = AppTheme2.dimensions.spacingLarge
                ),
                AppTheme2.shapes.createMaterialShapes().medium,
                AppTheme2.typography.buttonLarge
            )

            val secondary = ButtonStyle(
                40.dp,
                16.dp,
                AppTheme2.dimensions.spacingMedium,
                PaddingValues(
                    horizontal = AppTheme2.dimensions.spacingLarge,
                    vertical = AppTheme2.dimensions.spacingMedium
                ),
                AppTheme2.shapes.createMaterialShapes().medium,
                AppTheme2.typography.buttonMedium
            )

            val tertiary = ButtonStyle(
                32.dp,
                14.dp,
                AppTheme2.dimensions.spacingMedium,
                PaddingValues(
                    horizontal = AppTheme2.dimensions.spacingLarge,
                    vertical = AppTheme2.dimensions.spacingSmall
                ),
                AppTheme2.shapes.createMaterialShapes().medium,
                AppTheme2.typography.buttonSmall
            )
            return ButtonStyleSet(primary, secondary, tertiary)
        }

    val textField: TextFieldStylePair
        @Composable
        get() {
            // Input text and labels use neutral-group shade 800, placeholders shade 300 and
            // supporting text shade 400. Each createLightColors call parses the config strings
            // anew, and parseColor throws IllegalArgumentException on a string it cannot read.
            val text = AppTheme2.typography.inputText
                .copy(color = AppTheme2.colors.createLightColors().shade800)
            val label = AppTheme2.typography.inputLabel
                .copy(color = AppTheme2.colors.createLightColors().shade800)
            val placeholder = AppTheme2.typography.inputText
                .copy(color = AppTheme2.colors.createLightColors().shade300)
            val supporting = AppTheme2.typography.inputLabel
                .copy(color = AppTheme2.colors.createLightColors().shade400)
            val textSelectionColors = AppTheme2.typography.inputText
                .copy(color = AppTheme2.colors.createLightColors().shade300, fontWeight = FontWeight.Normal)

            // Links take the error palette's shade 50, because createSemanticColors reads
            // errorColor, and their weight is reset to Normal.
            val hyperLinks = AppTheme2.typography.linkText
                .copy(
                    color = AppTheme2.colors.createSemanticColors().shade50,
                    fontWeight = FontWeight.Normal
                )
            // Only these states are set; every other OutlinedTextFieldDefaults colour keeps its
            // Material default. The cursor here takes shade 500 from createDarkColors, which reads
            // the primary group.
            val colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = AppTheme2.colors.createLightColors().shade500,
                errorTextColor = AppTheme2.colors.createSemanticColors().shade50,
                focusedBorderColor = AppTheme2.colors.createLightColors().shade100,
                unfocusedBorderColor = AppTheme2.colors.createLightColors().shade100,
                errorBorderColor = AppTheme2.colors.createSemanticColors().shade50,
                errorTrailingIconColor = AppTheme2.colors.createLightColors().shade400,
                disabledContainerColor = AppTheme2.colors.createLightColors().shade50,
                disabledTextColor = AppTheme2.colors.createLightColors().shade300,
                cursorColor = AppTheme2.colors.createDarkColors().shade500
            )
            // Error shade 50. It goes to TextFieldStyle as mandatoryTextColor, not into the field
            // colours above.
            val cursorColor = AppTheme2.colors.createSemanticColors().shade50
            // autofillHighlightColor is given as a lambda that returns Transparent, not as a plain
            // colour value.
            val primary = TextFieldStyle(
                PaddingValues(
                    horizontal = AppTheme2.dimensions.spacingLarge,
                    vertical = AppTheme2.dimensions.spacingLarge
                ),
                AppTheme2.shapes.createMaterialShapes().medium,
                text,
                AppTheme2.dimensions.spacingMedium,
                hyperLinks,
                label,
                AppTheme2.dimensions.spacingSmall,
                textSelectionColors,
                placeholder,
                supporting,
                colors,
                mandatoryTextColor = cursorColor,
                autofillHighlightColor = { Color.Transparent },
            )

            // Matches primary except for medium instead of large vertical padding. The text,
            // label, link and colour objects are shared between the two styles.
            val secondary = TextFieldStyle(
                PaddingValues(
                    horizontal = AppTheme2.dimensions.spacingLarge,
                    vertical = AppTheme2.dimensions.spacingMedium
                ),
                AppTheme2.shapes.createMaterialShapes().medium,
                text,
                AppTheme2.dimensions.spacingMedium,
                hyperLinks,
                label,
                AppTheme2.dimensions.spacingSmall,
                textSelectionColors,
                placeholder,
                supporting,
                colors,
                mandatoryTextColor = cursorColor,
                autofillHighlightColor = { Color.Transparent },
            )
            return TextFieldStylePair(primary, secondary)
        }

    val image: ImageStyle
        /**
         * The placeholder and error states use the same drawable on neutral shade 50, and
         * ContentScale.None leaves the image unscaled.
         */
        @Composable get() = ImageStyle(
            placeholderResId = AppDrawables.placeholder,
            placeholderBackgroundColor = AppTheme2.colors.createLightColors().shade50,
            placeholderContentScale = ContentScale.None,

            errorResId = AppDrawables.placeholder,
            errorBackgroundColor = AppTheme2.colors.createLightColors().shade50,
            errorContentScale = ContentScale.None,

            )

    val linkButton: ButtonStyleSet
        @Composable
        get() {
            // Link buttons keep a fixed 24 dp first value, empty padding and a rectangular shape.
            // Only the second value, the spacing and the typography vary, and tertiary drops to
            // small spacing where the other two use medium.
            val primary = ButtonStyle(
                24.dp,
                18.dp,
                AppTheme2.dimensions.spacingMedium,
                PaddingValues(),
                RectangleShape,
                AppTheme2.typography.buttonLarge
            )

            val secondary = ButtonStyle(
                24.dp,
                16.dp,
                AppTheme2.dimensions.spacingMedium,
                PaddingValues(),
                RectangleShape,
                AppTheme2.typography.buttonMedium
            )

            val tertiary = ButtonStyle(
                24.dp,
                14.dp,
                AppTheme2.dimensions.spacingSmall,
                PaddingValues(),
                RectangleShape,
                AppTheme2.typography.buttonSmall
            )
            return ButtonStyleSet(primary, secondary, tertiary)
        }
}
