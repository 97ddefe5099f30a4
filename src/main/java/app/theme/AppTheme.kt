/*
 * Chooses a light or dark scheme and applies it and the theme config to the colors object. It then
 * provides the theme objects as composition locals around a MaterialTheme built from them.
 * appRippleConfiguration takes its color from whichever MaterialTheme is current.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.RippleDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.theme2.ThemeConfig
import app.theme2.ThemeConfigFactory

/**
 * Themes an app.
 */
@Composable
fun ComposeTheme(
    config: ThemeConfig = ThemeConfigFactory.create(),
    colors: AppThemeColors = Colors.current,
    dimensions: DimensionsSpec = Dimensions.current,
    shapes: AppShapes = Shapes.current,
    styles: AppStyles = Styles.current,
    typography: AppTypography = LocalTypography.current,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // darkTheme defaults to the system setting, so passing true or false overrides it.
    val scheme = if (darkTheme) {
        DarkColorScheme
    } else {
        LightColorScheme
    }

    // These two calls must run before buildColorScheme below reads colors.
    colors.setThemeColorsConfig(config.themeColors)

    colors.setColorScheme(scheme)

    // The parameter defaults read these same locals, so a nested ComposeTheme keeps the outer
    // values unless arguments replace them.
    CompositionLocalProvider(
        Colors provides colors,
        Dimensions provides dimensions,
        Shapes provides shapes,
        LocalTypography provides typography,
        Styles provides styles,
    ) {
        MaterialTheme(
            colorScheme = colors.buildColorScheme(),
            shapes = shapes.createMaterialShapes(),
            typography = typography.createMaterialTypography(),
            content = content,
        )
    }
}

/**
 * Returns a custom [RippleConfiguration].
 */
@Composable
fun appRippleConfiguration(): RippleConfiguration =
    RippleConfiguration(
        color = MaterialTheme.colorScheme.primary,
        rippleAlpha = RippleDefaults.RippleAlpha,
    )
