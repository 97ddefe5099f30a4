/*
 * Turns the configured theme colour strings into Compose colours and hands them out as palettes, a
 * Material ColorScheme and many named ColorGroups. The create methods each parse one config group
 * on every call. The private shade lists flatten those palettes to ten entries, the ink, lines,
 * sheets and tone helpers pick entries into ColorGroups, and the public properties below are
 * aliases over those helpers. Nothing is cached: every read re-parses the current config, so the
 * setters take effect on the next read, while objects already returned keep the old colours.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import app.theme2.ThemeColors
import app.theme2.ThemeConfigFactory

/**
 * Both constructor values stay mutable through the setters at the bottom. The config default is
 * fetched from ThemeConfigFactory only when an instance is built without one. The base scheme
 * supplies just the slots that buildColorScheme does not overwrite.
 */
abstract class AppThemeColors(
    private var themeColorsConfig: ThemeColors = ThemeConfigFactory.getInstance().themeColors,
    private var baseColorScheme: ColorScheme = defaultColorScheme(),
) {

    open fun transparentColor(): Color {
        return Color.Transparent
    }


    /**
     * Each create method parses one config group: this one reads errorColor, createLightColors
     * neutralColor, createDarkColors primaryColor, createContrastColors secondaryColor,
     * createBadgeColors successColor, createCardColors tertiaryColor and createChipColors
     * warningColor. Every shade goes through parseColor, so a single unreadable string makes the
     * whole palette throw IllegalArgumentException.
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
     * The shade group has only dark and light. Dark becomes the scheme's background and surface,
     * and at 40 % alpha the blocking overlay; light is what white() returns to every group below.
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
     * The success, error and warning palettes carry only five shades, which is why their shade
     * lists repeat entries.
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
     * Overwrites eleven slots of the base scheme, and any slot not named here keeps its base
     * value. Background and surface both take the shade group's dark, with neutral 800 and 500
     * drawn on them. The method is open, and every ColorScheme accessor below ends in it, so an
     * override changes all of them.
     */
    open fun buildColorScheme(): ColorScheme {
        return baseColorScheme.copy(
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
     * Shades 50 … 900 of each palette, for the named colour groups below. The five-shade
     * palettes repeat each shade, so 100 reads 50, 200 reads 300 and so on.
     */
    private fun neutralShades() = createLightColors().run { listOf(shade50, shade100, shade200, shade300, shade400, shade500, shade600, shade700, shade800, shade900) }
    /**
     * Each call rebuilds a whole palette just to list it, so inverse, which indexes neutralShades
     * four times, parses the neutral group four times.
     */
    private fun primaryShades() = createDarkColors().run { listOf(shade50, shade100, shade200, shade300, shade400, shade500, shade600, shade700, shade800, shade900) }
    private fun secondaryShades() = createContrastColors().run { listOf(shade50, shade100, shade200, shade300, shade400, shade500, shade600, shade700, shade800, shade900) }
    private fun tertiaryShades() = createCardColors().run { listOf(shade50, shade100, shade200, shade300, shade400, shade500, shade600, shade700, shade800, shade900) }
    /**
     * Worked example: index 8 is shade900, 5 is shade500, 3 is shade300, and both 1 and 0 are
     * shade50. These are the indices that closedTag, badge and tone pick from.
     */
    private fun errorShades() = createSemanticColors().run { listOf(shade50, shade50, shade300, shade300, shade500, shade500, shade700, shade700, shade900, shade900) }
    private fun successShades() = createBadgeColors().run { listOf(shade50, shade50, shade300, shade300, shade500, shade500, shade700, shade700, shade900, shade900) }
    private fun warningShades() = createChipColors().run { listOf(shade50, shade50, shade300, shade300, shade500, shade500, shade700, shade700, shade900, shade900) }
    /**
     * This comes from the config's shade light value, not a fixed white, so it changes with the
     * config.
     */
    private fun white() = createProgressColors().light

    // Text and icons: mid neutral, which reads both on the white sheets and on the scheme's black
    // background and surface (default screens, top bars, the navigation bar); muted is lighter.
    private fun ink(base: Color? = null) =
        neutralShades().let { ColorGroup(it, it[5], it[5], it[4], it[1], createDarkColors().shade500, white(), base ?: it[5]) }

    // Lines, borders and quiet fills: light neutral; its texts (muted too) sit on white cards.
    private fun lines() = neutralShades().let { ColorGroup(it, it[1], it[8], it[5], it[1], createDarkColors().shade500, white()) }

    // Screens, cards and sheets: white with dark neutral content.
    private fun sheets() = neutralShades().let { ColorGroup(it, white(), it[8], it[0], it[1], createDarkColors().shade500, white()) }

    // A coloured group: shade 500 with `on` drawn over it, its light shades for fills and lines.
    private fun tone(shades: List<Color>, on: Color, back: Color = shades[0], line: Color = shades[1]) =
        ColorGroup(shades, shades[5], on, shades[3], line, shades[5], back)

    /**
     * tone(primaryShades(), white()) fills its slots in order: primary 500, white, primary 300,
     * primary 100 as the line, primary 500 again, and primary 50 as the back. accentColors,
     * action, brand, button and the other aliases making the same call hold the same colours, but
     * each is a separate object.
     */
    val accent: ColorGroup get() = tone(primaryShades(), white())
    fun accent(): ColorGroup = accent
    val accentColors: ColorGroup get() = tone(primaryShades(), white())
    val achromatic: ColorGroup get() = ink()
    val addressColors: ColorGroup get() = ink()
    val action: ColorGroup get() = tone(primaryShades(), white())
    /**
     * Same as accent except that the on colour is primary shade 700 (index 7) instead of white.
     */
    val active: ColorGroup get() = tone(primaryShades(), primaryShades()[7])
    val appBar: ColorGroup get() = sheets()
    val background: ColorGroup get() = sheets()
    /**
     * back is error index 5, that is shade 500, so the last slot matches the main colour instead
     * of being the light shade 50.
     */
    val badge: ColorGroup get() = tone(errorShades(), white(), back = errorShades()[5])
    fun background(): ColorGroup = background
    fun backgroundColor(): Color = white()
    val base: ColorGroup get() = ink()
    /**
     * The shade group's dark at 40 % opacity; copy changes only the alpha.
     */
    fun blockingBackground(): Color = createProgressColors().dark.copy(alpha = 0.4f)
    val border: ColorGroup get() = lines()
    val brand: ColorGroup get() = tone(primaryShades(), white())
    fun brand(): ColorGroup = brand
    val button: ColorGroup get() = tone(primaryShades(), white())
    fun button(): ColorGroup = button
    val buttons: ColorGroup get() = tone(primaryShades(), white())
    val card: ColorGroup get() = sheets()
    // c(), f(): names that the code hides (RecommendedProducts.kt); placeholders carrying ColorGroup's a() and i().
    fun c(): ColorGroup = neutral
    fun f(): ColorGroup = neutral
    /**
     * Error palette with shade 900 (index 8) as the on colour; danger makes the same call.
     */
    val closedTag: ColorGroup get() = tone(errorShades(), errorShades()[8])
    val colorBackgroundActionLow: ColorGroup get() = tone(primaryShades(), white())
    val colorBackgroundPrimary: ColorGroup get() = tone(primaryShades(), white())
    val colorBorderDivider: ColorGroup get() = lines()
    val colorScheme: ColorScheme get() = buildColorScheme()
    fun colorScheme(): ColorScheme = colorScheme
    val content: ColorGroup get() = ink()
    fun content(): ColorGroup = content
    val contentColors: ColorGroup get() = ink()
    fun contentColors(): ColorGroup = contentColors
    val control: ColorGroup get() = tone(primaryShades(), white())
    val danger: ColorGroup get() = tone(errorShades(), errorShades()[8])
    fun danger(): ColorGroup = danger
    val divider: ColorGroup get() = lines()
    /**
     * error, feedback and status put white on error shade 500, where closedTag and danger use
     * shade 900.
     */
    val error: ColorGroup get() = tone(errorShades(), white())
    val feedback: ColorGroup get() = tone(errorShades(), white())
    val foreground: ColorGroup get() = ink()
    val group: ColorGroup get() = ink()
    val highlight: ColorGroup get() = tone(primaryShades(), white())
    fun highlight(): ColorGroup = highlight
    val icon: ColorGroup get() = ink()
    fun icon(): ColorGroup = icon
    val iconColors: ColorGroup get() = ink()
    fun iconColors(): ColorGroup = iconColors
    val icons: ColorGroup get() = ink()
    val image: ColorGroup get() = sheets()
    /**
     * inactive reuses lines(), so it has neutral 100 as its main colour with 800 on it.
     */
    val inactive: ColorGroup get() = lines()
    /**
     * Built directly, not through a helper. Its slots are neutral 800, white, neutral 300, neutral
     * 600, primary 500 and neutral 900 last, which reverses sheets' white-with-800 pairing.
     */
    fun inverse(): ColorGroup = ColorGroup(neutralShades(), neutralShades()[8], white(), neutralShades()[3], neutralShades()[6], createDarkColors().shade500, neutralShades()[9])
    val link: ColorGroup get() = tone(primaryShades(), white())
    val material: ColorScheme get() = buildColorScheme()
    fun material(): ColorScheme = material
    val materialColors: ColorScheme get() = buildColorScheme()
    fun materialColorScheme(): ColorScheme = buildColorScheme()
    fun materialColors(): ColorScheme = materialColors
    // Its base is white: the home's order-now row lays it on the brand accent and under it.
    val neutral: ColorGroup get() = ink(base = white())
    fun neutral(): ColorGroup = neutral
    /**
     * Plain ink(), so its eighth slot is neutral 500, not white as in neutral.
     */
    val nutral: ColorGroup get() = ink()
    /**
     * Success palette with shade 900 as the on colour; its indices 0 and 1 are both shade 50, so
     * back and line match.
     */
    val openTag: ColorGroup get() = tone(successShades(), successShades()[8])
    val outline: ColorGroup get() = lines()
    val palette: ColorGroup get() = tone(primaryShades(), white())
    fun palette(): ColorGroup = palette
    val placeholder: ColorGroup get() = ink()
    /**
     * back is primary 500, so the main and last slots match. primary() below returns only that
     * Color, not a group.
     */
    val primary: ColorGroup get() = tone(primaryShades(), white(), back = primaryShades()[5])
    fun primary(): Color = createDarkColors().shade500
    val primaryColorScheme: ColorGroup get() = tone(primaryShades(), white())
    /**
     * Tertiary palette with neutral 800 as the on colour; tag makes the same call.
     */
    val quaternary: ColorGroup get() = tone(tertiaryShades(), neutralShades()[8])
    val scheme: ColorScheme get() = buildColorScheme()
    val screenBackground: Color get() = white()
    val secondary: ColorGroup get() = tone(secondaryShades(), white())
    val selected: ColorGroup get() = tone(primaryShades(), white())
    val selectedGroup: ColorGroup get() = tone(primaryShades(), white())
    val shadow: ColorGroup get() = ink()
    val state: ColorGroup get() = ink()
    val status: ColorGroup get() = tone(errorShades(), white())
    fun status(): ColorGroup = status
    val success: ColorGroup get() = tone(successShades(), white())
    val surface: ColorGroup get() = sheets()
    fun surface(): ColorGroup = surface
    val surfaceColorScheme: ColorScheme get() = buildColorScheme()
    val surfaces: ColorGroup get() = sheets()
    fun surfaces(): ColorGroup = surfaces
    val tag: ColorGroup get() = tone(tertiaryShades(), neutralShades()[8])
    fun tag(): ColorGroup = tag
    val text: ColorGroup get() = ink()
    fun text(): ColorGroup = text
    val textColors: ColorGroup get() = ink()
    fun textColors(): ColorGroup = textColors
    val textPrimary: Color get() = neutralShades()[8]
    val textSecondary: Color get() = neutralShades()[5]
    val toast: ColorGroup get() = ink()
    val topBar: ColorGroup get() = sheets()
    /**
     * The line is set to warning index 8, shade 900, so the slots are warning 500, neutral 800,
     * warning 300, warning 900, warning 500, and warning 50 as the back.
     */
    val warning: ColorGroup get() = tone(warningShades(), neutralShades()[8], line = warningShades()[8])

     /**
      * Swaps the config that every later create call reads. Nothing here rebuilds or notifies, so
      * composables see the new colours only when they read again.
      */
     fun setThemeColorsConfig(colors: ThemeColors) {
        this.themeColorsConfig = colors
    }

     /**
      * Replaces the base that buildColorScheme copies; only the slots it does not overwrite show
      * through.
      */
     fun setColorScheme(colors: ColorScheme) {
        this.baseColorScheme = colors
    }
}
