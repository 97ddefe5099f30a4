/*
 * Wraps ComposeTheme with this app's palette, dimensions, shapes, styles and typography as
 * defaults, so callers override only what they need.
 */
package app.theme3

import androidx.compose.runtime.Composable
import app.theme.AppShapes
import app.theme.AppStyles
import app.theme.AppTypography
import app.theme.ComposeTheme
import app.theme.DimensionsSpec
import app.theme2.ThemeConfig

@Composable
fun RensavelTheme(
    themeConfig: ThemeConfig = ColorPalettes.getPalette(),
    dimensions: DimensionsSpec = DimensionsImpl,
    shapes: AppShapes = ShapesImpl,
    styles: AppStyles = AppStylesImpl,
    typography: AppTypography = RensavelTypography,
    content: @Composable () -> Unit,
) {
    ComposeTheme(
        themeConfig,
        dimensions = dimensions,
        shapes = shapes,
        styles = styles,
        typography = typography,
        content = content,
    )
}
