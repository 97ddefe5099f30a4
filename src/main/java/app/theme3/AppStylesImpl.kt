package app.theme3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.AppStyles
import app.theme.AppTheme
import app.theme.ButtonStyle
import app.theme.ButtonStyleSet

/**
 * The app's button styles; image and text field styles are the AppStyles defaults. Kotlin form of
 * the decompiled AppStylesImpl.java (with ButtonColorsFunction.java and ButtonBorderFunction.java,
 * its two lambdas), which call mangled names that Java source cannot spell and so stay out of the
 * build. The values are theirs, but for the medium and small buttons' padding: the Java gives them
 * space24 and space40 as vertical padding, which leaves a 40 dp or 32 dp high button no room for
 * its word; here they pad its sides.
 */
object AppStylesImpl : AppStyles {
    // Outlined colours: content is neutral shade900 when enabled and shade500 when disabled.
    private fun buttonColorsSpec() = ButtonStyle.Colors(
        secondary = {
            ButtonDefaults.outlinedButtonColors(
                contentColor = AppTheme.colors.neutral.shade900,
                disabledContentColor = AppTheme.colors.neutral.shade500,
            )
        },
    )

    // Outlined border: Material's width, neutral shade700 when enabled and shade500 when disabled.
    private fun buttonBorderSpec() = ButtonStyle.Border(
        secondary = { enabled ->
            BorderStroke(
                ButtonDefaults.outlinedButtonBorder(false).width,
                if (enabled) AppTheme.colors.neutral.shade700 else AppTheme.colors.neutral.shade500,
            )
        },
    )

    override val button: ButtonStyleSet
        @Composable get() {
            val dimensions = AppTheme.dimensions
            val typography = AppTheme.typography
            return ButtonStyleSet(
                ButtonStyle(48.dp, 20.dp, dimensions.space24, PaddingValues(dimensions.space1, dimensions.space1), CircleShape, typography.labelLarge, colors = buttonColorsSpec(), border = buttonBorderSpec()),
                ButtonStyle(40.dp, 16.dp, dimensions.space24, PaddingValues(dimensions.space24, dimensions.space1), CircleShape, typography.labelMedium, colors = buttonColorsSpec(), border = buttonBorderSpec()),
                ButtonStyle(32.dp, 16.dp, dimensions.space24, PaddingValues(dimensions.space40, dimensions.space1), CircleShape, typography.labelSmall, colors = buttonColorsSpec(), border = buttonBorderSpec()),
            )
        }

    override val linkButton: ButtonStyleSet
        @Composable get() {
            val dimensions = AppTheme.dimensions
            val typography = AppTheme.typography
            val shape = AppTheme.shapes.createMaterialShapes().medium
            return ButtonStyleSet(
                ButtonStyle(24.dp, 18.dp, dimensions.space24, PaddingValues(dimensions.space1), shape, typography.labelLarge),
                ButtonStyle(24.dp, 16.dp, dimensions.space24, PaddingValues(dimensions.space1), shape, typography.labelMedium),
                ButtonStyle(24.dp, 14.dp, dimensions.space40, PaddingValues(dimensions.space1), shape, typography.labelSmall),
            )
        }
}
