/*
 * Six role colours and a base are fixed at construction. Almost every other name in the class is a
 * getter returning one of them or one entry of the shade list, so two names for the same role
 * always agree and cost no storage. The class is final, so those mappings cannot be overridden; a
 * group that needs a different look passes different role colours. Shades are looked up on each
 * read and never checked at construction.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * One named group of theme colours (AppThemeColors.text, .brand, .surface, …): the group's key
 * colour (main), the colour drawn on it (content), a quieter one (muted), lines and borders (line),
 * an emphasis colour (accent) and the plain background it sits on (back), plus the ten shades of
 * its palette; base is main unless the group gives its own. The names that screens read map onto
 * these roles.
 */
class ColorGroup(
    private val shades: List<Color>,
    val main: Color,
    val content: Color,
    val muted: Color,
    val line: Color,
    val accent: Color,
    val back: Color,
    val base: Color = main,
) {
    /**
     * Index 0 holds 50 and index 9 holds 900; a list shorter than ten entries fails only when a
     * missing shade is read, e.g. a nine-entry list throws IndexOutOfBoundsException from shade900
     * while the others work.
     */
    val shade50: Color get() = shades[0]
    val shade100: Color get() = shades[1]
    val shade200: Color get() = shades[2]
    val shade300: Color get() = shades[3]
    val shade400: Color get() = shades[4]
    val shade500: Color get() = shades[5]
    val shade600: Color get() = shades[6]
    val shade700: Color get() = shades[7]
    val shade800: Color get() = shades[8]
    val shade900: Color get() = shades[9]

    // a(), i(): names that the code hides (RecommendedProducts.kt); plain placeholders, dark text on white, not decoded.
    fun a(): Color = Color.White
    fun i(): Color = Color.Black
    /**
     * From here each name returns a role, and the role alone decides the colour: surface,
     * container and light all return back, while divider, border and outline all return line.
     */
    val active: Color get() = accent
    val addressColor: Color get() = content
    val ambient: Color get() = content
    val background: Color get() = back
    fun background(): Color = back
    val backgroundColor: Color get() = back
    fun backgroundColor(): Color = back
    fun backgroundInverse(): Color = content
    val badgeBorder: Color get() = line
    val badgeText: Color get() = content
    /**
     * The only names that can differ from main when the constructor was given its own base; every
     * other main-like name, such as primary and color, returns main.
     */
    fun base(): Color = base
    val body: Color get() = content
    fun body(): Color = content
    fun bodyTextColor(): Color = content
    val border: Color get() = line
    fun border(): Color = line
    val checkIcon: Color get() = content
    val color: Color get() = main
    fun color(): Color = main
    val container: Color get() = back
    val containerColor: Color get() = back
    /**
     * A function may share a property's name because the property compiles to getContent, so
     * content and content() coexist; content() simply returns the same field.
     */
    fun content(): Color = content
    val content1: Color get() = content
    val content3: Color get() = accent
    val contentColor: Color get() = content
    val contrast: Color get() = back
    val dark: Color get() = content
    val default: Color get() = main
    val descriptionColor: Color get() = muted
    val destructive: Color get() = accent
    val disabled: Color get() = muted
    val divider: Color get() = line
    fun divider(): Color = line
    /**
     * Divider and divider would both compile to getDivider; the JvmName annotation renames this
     * getter so the two do not clash on the JVM.
     */
    @get:JvmName("getDividerCapital")
    val Divider: Color get() = line
    fun dividerColor(): Color = line
    val doveGrey: Color get() = muted
    val emphasis: Color get() = content
    val error: Color get() = accent
    fun error(): Color = accent
    val fallback: Color get() = accent
    val foreground: Color get() = content
    val heading: Color get() = content
    fun heading(): Color = content
    val High_Emphasis: Color get() = content
    val highlight: Color get() = accent
    fun highlight(): Color = accent
    val icon: Color get() = content
    fun icon(): Color = content
    val iconBorder: Color get() = line
    val iconColor: Color get() = content
    val iconInactive: Color get() = muted
    val iconTint: Color get() = content
    fun iconTint(): Color = content
    /**
     * inactive, disabled, unselected and iconInactive all return muted, so disabled and unselected
     * states look the same unless the group's muted is changed.
     */
    val inactive: Color get() = muted
    val inverse: Color get() = content
    fun label(): Color = content
    val label2: Color get() = content
    val label4: Color get() = content
    val labelText: Color get() = content
    val layer1: Color get() = muted
    val light: Color get() = back
    val link: Color get() = accent
    fun main(): Color = main
    val medium: Color get() = muted
    val Medium_Emphasis: Color get() = muted
    val messageColor: Color get() = content
    fun muted(): Color = muted
    val onAccent: Color get() = content
    val onBackground: Color get() = content
    val onDefault: Color get() = content
    val onSurface: Color get() = content
    fun onSurface(): Color = content
    val onSurfaceVariant: Color get() = muted
    fun onSurfaceVariant(): Color = muted
    val outline: Color get() = line
    fun outline(): Color = line
    val outlinedButtonContent: Color get() = content
    fun placeholder(): Color = muted
    val primary: Color get() = main
    fun primary(): Color = main
    val primaryBlue: Color get() = accent
    val primaryButtonText: Color get() = content
    val primaryText: Color get() = content
    fun primaryText(): Color = content
    val regularText: Color get() = content
    val screen: Color get() = back
    fun scrimColor(): Color = content
    val se0: Color get() = back
    val se80: Color get() = content
    val secondary: Color get() = muted
    fun secondary(): Color = muted
    val secondaryText: Color get() = muted
    fun secondaryText(): Color = muted
    val selected: Color get() = accent
    val selectedText: Color get() = content
    val strong: Color get() = content
    fun strong(): Color = content
    val subtitle: Color get() = muted
    val subtle: Color get() = back
    fun subtle(): Color = back
    val surface: Color get() = back
    fun surface(): Color = back
    val tertiary: Color get() = muted
    fun tertiary(): Color = muted
    val text: Color get() = content
    val textColor: Color get() = content
    fun textColor(): Color = content
    val textMuted: Color get() = back
    val textPrimary: Color get() = content
    fun textPrimary(): Color = content
    val textSecondary: Color get() = muted
    fun textSecondary(): Color = muted
    val tint: Color get() = content
    fun tint(): Color = content
    val title: Color get() = content
    val titleDividerColor: Color get() = line
    val titleColor: Color get() = content
    fun titleColor(): Color = content
    val unavailableTagBackground: Color get() = line
    val unavailableTagText: Color get() = content
    val unselected: Color get() = muted
    val valueText: Color get() = content
    val variant: Color get() = back
    /**
     * Named like fixed colours but read from roles: white, light and whiteDove return back, and
     * dark returns content, so they follow the group's colours.
     */
    val white: Color get() = back
    val whiteDove: Color get() = back
}
