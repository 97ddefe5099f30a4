package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The design-system values that [ComposeTheme] provides. Each default applies where no theme sits
 * above (e.g. previews); it is built from the app palette and the interfaces' own defaults.
 */
val Colors: ProvidableCompositionLocal<AppThemeColors> = staticCompositionLocalOf { object : AppThemeColors() {} }

val Dimensions: ProvidableCompositionLocal<DimensionsSpec> = staticCompositionLocalOf { object : DimensionsSpec {} }

val Shapes: ProvidableCompositionLocal<AppShapes> = staticCompositionLocalOf { object : AppShapes {} }

val Styles: ProvidableCompositionLocal<AppStyles> = staticCompositionLocalOf { object : AppStyles {} }

internal val LightColorScheme: ColorScheme = lightColorScheme()

internal val DarkColorScheme: ColorScheme = darkColorScheme()

internal fun defaultColorScheme(): ColorScheme = LightColorScheme

internal object AppTypographyDefaults {
    val typography: AppTypography = object : AppTypography {}
}

/**
 * Reads the current theme values, e.g. AppTheme.colors.text.primary or
 * AppTheme.dimensions.spacingMedium.
 */
object AppTheme {
    val colors: AppThemeColors
        @Composable @ReadOnlyComposable get() = Colors.current

    val dimensions: DimensionsSpec
        @Composable @ReadOnlyComposable get() = Dimensions.current

    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    val shapes: AppShapes
        @Composable @ReadOnlyComposable get() = Shapes.current

    val styles: AppStyles
        @Composable @ReadOnlyComposable get() = Styles.current
}
