/*
 * Every member has a default, so an implementer overrides only the base slots it wants. Each
 * derived name is a getter over a base slot, so overriding titleSmall, for example, also changes
 * productName, price and every other name that reads it. createMaterialTypography passes the base
 * slots to mergeTypography with displaySmall as null. Functions named like a property, such as
 * body() or title(), read that property and so return the same style.
 */
package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * The app's text styles (implemented by app.theme3.RensavelTypography). Each slot falls back to
 * the Material 3 default; the named styles that screens read map onto those slots.
 */
interface AppTypography {
    /**
     * Each default reads the one shared Typography below, so implementers that leave a slot alone
     * all get the same style object.
     */
    val displayLarge: TextStyle get() = MaterialDefaults.displayLarge
    val displayMedium: TextStyle get() = MaterialDefaults.displayMedium
    val headlineLarge: TextStyle get() = MaterialDefaults.headlineLarge
    val headlineMedium: TextStyle get() = MaterialDefaults.headlineMedium
    val titleLarge: TextStyle get() = MaterialDefaults.titleLarge
    val titleMedium: TextStyle get() = MaterialDefaults.titleMedium
    val titleSmall: TextStyle get() = MaterialDefaults.titleSmall
    val bodyLarge: TextStyle get() = MaterialDefaults.bodyLarge
    val bodyMedium: TextStyle get() = MaterialDefaults.bodyMedium
    val bodySmall: TextStyle get() = MaterialDefaults.bodySmall
    val labelLarge: TextStyle get() = MaterialDefaults.labelLarge
    val labelMedium: TextStyle get() = MaterialDefaults.labelMedium
    val labelSmall: TextStyle get() = MaterialDefaults.labelSmall
    /**
     * Reads labelSmall's getter, so it follows an override of labelSmall unless caption itself is
     * overridden.
     */
    val caption: TextStyle get() = labelSmall
    /**
     * The source for both Material's headlineSmall slot and the headlineSmall name further down,
     * so overriding this one property changes both; overriding headlineSmall alone leaves the
     * Material slot unchanged.
     */
    val headlineSmallStyle: TextStyle get() = MaterialDefaults.headlineSmall
    val labelTinyText: TextStyle get() = labelSmall
    /**
     * Neither font family goes into createMaterialTypography; they reach text only where a screen
     * reads them directly.
     */
    val brandFontFamily: FontFamily get() = FontFamily.Default
    val plainFontFamily: FontFamily get() = FontFamily.Default

    /**
     * The Material 3 typography that ComposeTheme installs: these slots merged over the defaults.
     */
    fun createMaterialTypography(): Typography = mergeTypography(
        displayLarge = displayLarge,
        displayMedium = displayMedium,
        displaySmall = null,
        headlineLarge = headlineLarge,
        headlineMedium = headlineMedium,
        headlineSmall = headlineSmallStyle,
        titleLarge = titleLarge,
        titleMedium = titleMedium,
        titleSmall = titleSmall,
        bodyLarge = bodyLarge,
        bodyMedium = bodyMedium,
        bodySmall = bodySmall,
        labelLarge = labelLarge,
        labelMedium = labelMedium,
        labelSmall = labelSmall,
    )

    /**
     * Derived names start here; each getter is evaluated on every read, so it tracks the current
     * value of its base slot rather than a copy taken once.
     */
    val badgeText: TextStyle get() = labelSmall
    val body: TextStyle get() = bodyMedium
    /**
     * Reads body rather than bodyMedium, so an override of body reaches body() as well; the other
     * name-alike functions follow the same pattern.
     */
    fun body(): TextStyle = body
    val body1: TextStyle get() = bodyMedium
    // A name that the code hides (RecommendedProducts.kt): the plain default style, not decoded.
    fun e(): TextStyle = TextStyle.Default
    fun bodyLarge(): TextStyle = bodyLarge
    fun bodySmall(): TextStyle = bodySmall
    val bodyStyle: TextStyle get() = bodyMedium
    fun bodyStyle(): TextStyle = bodyStyle
    val bodyText: TextStyle get() = bodyMedium
    /**
     * Only titleSmall under another name: no weight is applied here, so how bold it looks depends
     * on titleSmall.
     */
    val boldStyle: TextStyle get() = titleSmall
    val button: TextStyle get() = labelLarge
    fun button(): TextStyle = button
    val buttonLarge: TextStyle get() = labelLarge
    val buttonMedium: TextStyle get() = labelMedium
    val buttonPrimary: TextStyle get() = labelLarge
    val buttonSecondary: TextStyle get() = labelMedium
    val buttonSmall: TextStyle get() = labelSmall
    fun caption(): TextStyle = caption
    val caption1: TextStyle get() = caption
    fun captionSmall(): TextStyle = caption
    val clickSemibold16: TextStyle get() = titleSmall
    val counterLabel: TextStyle get() = labelMedium
    val counterStyle: TextStyle get() = titleSmall
    val dateStyle: TextStyle get() = bodyMedium
    val dayStyle: TextStyle get() = bodyMedium
    /**
     * Unlike body(), reads bodyMedium directly, so an override of body or bodyText does not reach
     * it; itemDetail() and itemPrice() likewise go straight to base slots.
     */
    fun description(): TextStyle = bodyMedium
    val detailStyle: TextStyle get() = bodyMedium
    val errorText: TextStyle get() = bodySmall
    val h2: TextStyle get() = headlineMedium
    val h9Regular: TextStyle get() = bodySmall
    val heading: TextStyle get() = titleMedium
    val headingStyle: TextStyle get() = titleMedium
    val headline: TextStyle get() = headlineMedium
    fun headline(): TextStyle = headline
    val headline1: TextStyle get() = headlineLarge
    val headlineSmall: TextStyle get() = headlineSmallStyle
    val highlight: TextStyle get() = titleSmall
    val inputLabel: TextStyle get() = labelMedium
    val inputText: TextStyle get() = bodyMedium
    fun itemDetail(): TextStyle = bodyMedium
    fun itemPrice(): TextStyle = titleSmall
    val itemRegular: TextStyle get() = bodyMedium
    val itemSelected: TextStyle get() = bodyMedium
    fun itemTitle(): TextStyle = titleMedium
    val label: TextStyle get() = labelMedium
    fun label(): TextStyle = label
    fun navigationLabel(): TextStyle = labelSmall
    val label2: TextStyle get() = labelMedium
    fun labelMedium(): TextStyle = labelMedium
    fun labelSmall(): TextStyle = labelSmall
    val labelStyle: TextStyle get() = labelMedium
    fun labelStyle(): TextStyle = labelStyle
    val link: TextStyle get() = bodyMedium
    val linkText: TextStyle get() = bodyMedium
    /**
     * Two steps from labelSmall: it reads labelTinyText, which reads labelSmall, so an override of
     * labelTinyText changes this name without touching labelSmall.
     */
    val newHeadline12SB: TextStyle get() = labelTinyText
    val paragraph: TextStyle get() = bodyMedium
    val priceLabel: TextStyle get() = labelMedium
    val priceStyle: TextStyle get() = titleSmall
    val productName: TextStyle get() = titleSmall
    val productOption: TextStyle get() = bodyMedium
    val productPrice: TextStyle get() = titleSmall
    val sectionTitle: TextStyle get() = titleMedium
    val size11: TextStyle get() = labelSmall
    val size19: TextStyle get() = titleMedium
    val small: TextStyle get() = bodySmall
    val subtitle: TextStyle get() = titleSmall
    val subtitleText: TextStyle get() = titleSmall
    val bannerTitle: TextStyle get() = titleLarge
    val price: TextStyle get() = titleSmall
    fun captionStyle(): TextStyle = caption
    fun counterLarge(): TextStyle = titleMedium
    fun counter(): TextStyle = titleSmall
    val appBarTextStyle: TextStyle get() = titleMedium
    val tabTextStyle: TextStyle get() = labelLarge
    fun subtitle(): TextStyle = subtitle
    val Subtitle2: TextStyle get() = titleSmall
    val tagText: TextStyle get() = labelSmall
    val textLarge: TextStyle get() = bodyLarge
    val textMedium: TextStyle get() = bodyMedium
    val textSmall: TextStyle get() = bodySmall
    val timerText: TextStyle get() = titleLarge
    val title: TextStyle get() = titleMedium
    fun title(): TextStyle = title
    val Title3: TextStyle get() = titleMedium
    fun titleMedium(): TextStyle = titleMedium
    val titleStyle: TextStyle get() = titleMedium
    fun titleStyle(): TextStyle = titleStyle
    val titleText: TextStyle get() = titleMedium
}

/**
 * Created once, when the file's top-level class is initialised, and read by every default getter
 * above.
 */
private val MaterialDefaults = Typography()
