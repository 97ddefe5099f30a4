package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import app.theme2.ThemeColors
import app.theme2.ThemeConfigFactory

/**
 * Holds the theme color config and a base ColorScheme. The default config is read from
 * ThemeConfigFactory once, when the instance is built. Later changes reach it only through
 * setThemeColorsConfig.
 */
abstract class AppThemeColors(
    private var themeColorsConfig: ThemeColors = ThemeConfigFactory.getInstance().themeColors,
    private var colorScheme: ColorScheme = defaultColorScheme(),
) {

    open fun transparentColor(): Color {
        return Color.Transparent
    }


    /**
     * Each palette builder reads themeColorsConfig at call time and parses every shade string with
     * android.graphics.Color.parseColor. A string that is not a color parseColor accepts, such as
     * "#RRGGBB" or "#AARRGGBB", throws IllegalArgumentException here rather than when the config
     * is loaded. Nothing is cached, so each call parses again.
     */
    fun createSemanticColors(): ErrorColor {
        val errorColor = themeColorsConfig.errorColor
        return ErrorColor(
            shade50 = Color(android.graphics.Color.parseColor(errorColor.shade50)),
            shade300 = Color(android.graphics.Color.parseColor(errorColor.shade300)),
            shade500 = Color(android.graphics.Color.parseColor(errorColor.shade500)),
            shade700 = Color(android.graphics.Color.parseColor(errorColor.shade700)),
            shade900 = Color(android.graphics.Color.parseColor(errorColor.shade900))
        )
    }

    /**
     * Built from neutralColor, ten shades from 50 to 900. buildColorScheme and the text field
     * styles read it most often.
     */
    fun createLightColors(): NeutralPalette {
        val neutralColor = themeColorsConfig.neutralColor
        return NeutralPalette(
            shade50 = Color(android.graphics.Color.parseColor(neutralColor.shade50)),
            shade100 = Color(android.graphics.Color.parseColor(neutralColor.shade100)),
            shade200 = Color(android.graphics.Color.parseColor(neutralColor.shade200)),
            shade300 = Color(android.graphics.Color.parseColor(neutralColor.shade300)),
            shade400 = Color(android.graphics.Color.parseColor(neutralColor.shade400)),
            shade500 = Color(android.graphics.Color.parseColor(neutralColor.shade500)),
            shade600 = Color(android.graphics.Color.parseColor(neutralColor.shade600)),
            shade700 = Color(android.graphics.Color.parseColor(neutralColor.shade700)),
            shade800 = Color(android.graphics.Color.parseColor(neutralColor.shade800)),
            shade900 = Color(android.graphics.Color.parseColor(neutralColor.shade900))
        )
    }

    /**
     * Built from primaryColor. buildColorScheme takes its shade500 as primary.
     */
    fun createDarkColors(): PrimaryPalette {
        val primaryColor = themeColorsConfig.primaryColor
        return PrimaryPalette(
            shade50 = Color(android.graphics.Color.parseColor(primaryColor.shade50)),
            shade100 = Color(android.graphics.Color.parseColor(primaryColor.shade100)),
            shade200 = Color(android.graphics.Color.parseColor(primaryColor.shade200)),
            shade300 = Color(android.graphics.Color.parseColor(primaryColor.shade300)),
            shade400 = Color(android.graphics.Color.parseColor(primaryColor.shade400)),
            shade500 = Color(android.graphics.Color.parseColor(primaryColor.shade500)),
            shade600 = Color(android.graphics.Color.parseColor(primaryColor.shade600)),
            shade700 = Color(android.graphics.Color.parseColor(primaryColor.shade700)),
            shade800 = Color(android.graphics.Color.parseColor(primaryColor.shade800)),
            shade900 = Color(android.graphics.Color.parseColor(primaryColor.shade900))
        )
    }

    /**
     * Built from secondaryColor. Only shade300 feeds the scheme, as secondary.
     */
    fun createContrastColors(): SecondaryPalette {
        val secondary = themeColorsConfig.secondaryColor
        return SecondaryPalette(
            shade50 = Color(android.graphics.Color.parseColor(secondary.shade50)),
            shade100 = Color(android.graphics.Color.parseColor(secondary.shade100)),
            shade200 = Color(android.graphics.Color.parseColor(secondary.shade200)),
            shade300 = Color(android.graphics.Color.parseColor(secondary.shade300)),
            shade400 = Color(android.graphics.Color.parseColor(secondary.shade400)),
            shade500 = Color(android.graphics.Color.parseColor(secondary.shade500)),
            shade600 = Color(android.graphics.Color.parseColor(secondary.shade600)),
            shade700 = Color(android.graphics.Color.parseColor(secondary.shade700)),
            shade800 = Color(android.graphics.Color.parseColor(secondary.shade800)),
            shade900 = Color(android.graphics.Color.parseColor(secondary.shade900))
        )
    }

    /**
     * shadeColor has only dark and light. buildColorScheme uses dark for both background and
     * surface.
     */
    fun createProgressColors(): ShadeColor {
        return themeColorsConfig.shadeColor.let {
            ShadeColor(
                dark = Color(android.graphics.Color.parseColor(it.dark)),
                light = Color(android.graphics.Color.parseColor(it.light))
            )
        }

    }

    /**
     * The success, error and warning palettes carry five shades (50, 300, 500, 700, 900), not ten.
     */
    fun createBadgeColors(): SuccessPalette {
        val success = themeColorsConfig.successColor
        return SuccessPalette(
            shade50 = Color(android.graphics.Color.parseColor(success.shade50)),
            shade300 = Color(android.graphics.Color.parseColor(success.shade300)),
            shade500 = Color(android.graphics.Color.parseColor(success.shade500)),
            shade700 = Color(android.graphics.Color.parseColor(success.shade700)),
            shade900 = Color(android.graphics.Color.parseColor(success.shade900))
        )
    }

    /**
     * buildColorScheme never reads this palette, so the scheme's tertiary slots keep the values of
     * the base colorScheme.
     */
    fun createCardColors(): TertiaryPalette {
        val tertiary = themeColorsConfig.tertiaryColor
        return TertiaryPalette(
            shade50 = Color(android.graphics.Color.parseColor(tertiary.shade50)),
            shade100 = Color(android.graphics.Color.parseColor(tertiary.shade100)),
            shade200 = Color(android.graphics.Color.parseColor(tertiary.shade200)),
            shade300 = Color(android.graphics.Color.parseColor(tertiary.shade300)),
            shade400 = Color(android.graphics.Color.parseColor(tertiary.shade400)),
            shade500 = Color(android.graphics.Color.parseColor(tertiary.shade500)),
            shade600 = Color(android.graphics.Color.parseColor(tertiary.shade600)),
            shade700 = Color(android.graphics.Color.parseColor(tertiary.shade700)),
            shade800 = Color(android.graphics.Color.parseColor(tertiary.shade800)),
            shade900 = Color(android.graphics.Color.parseColor(tertiary.shade900))
        )
    }

    fun createChipColors(): WarningColor {
        val warning = themeColorsConfig.warningColor
        return WarningColor(
            shade50 = Color(android.graphics.Color.parseColor(warning.shade50)),
            shade300 = Color(android.graphics.Color.parseColor(warning.shade300)),
            shade500 = Color(android.graphics.Color.parseColor(warning.shade500)),
            shade700 = Color(android.graphics.Color.parseColor(warning.shade700)),
            shade900 = Color(android.graphics.Color.parseColor(warning.shade900))
        )
    }


    /**
     * copy keeps every slot not named here from colorScheme, for example tertiary and outline.
     * Each create call parses its whole palette again. The six createLightColors calls here cost 6
     * × 10 = 60 parses per build.
     */
    open fun buildColorScheme(): ColorScheme {
        return colorScheme.copy(
            primary = createDarkColors().run { shade500 },
            secondary = createContrastColors().run { shade300 },
            background = createProgressColors().run { dark },
            onBackground = createLightColors().run { shade800 },
            surface = createProgressColors().run { dark },
            onSurface = createLightColors().run { shade500 },
            surfaceVariant = createLightColors().run { shade50 },
            onSurfaceVariant = createLightColors().run { shade200 },
            error = createSemanticColors().run { shade50 },
            outlineVariant = createLightColors().run { shade50 },
            scrim = createLightColors().run { shade500 })
    }

     /**
      * Takes effect on the next create or buildColorScheme call. Colors and schemes built earlier
      * are not updated.
      */
     fun setThemeColorsConfig(colors: ThemeColors) {
        this.themeColorsConfig = colors
    }

     /**
      * Only buildColorScheme reads this base scheme.
      */
     fun setColorScheme(colors: ColorScheme) {
        this.colorScheme = colors
    }
}
