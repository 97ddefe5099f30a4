/*
 * Every member has a default, so an implementation overrides only what it changes. The named
 * spacings call the scale's getters rather than holding numbers, so overriding a step moves every
 * name built on it. A few sizes are literals outside the scale (space20, iconButtonSize, maxWidth,
 * zero) that no step override reaches. A function that shares a property's name, such as
 * padding(), reads that property and so follows its override.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The spacing scale (space1 … space40, in dp) and the named spacings that screens read, each one a
 * step of that scale. Implementations may override any of them (see app.theme3.DimensionsImpl).
 */
interface DimensionsSpec {
    /**
     * Of these steps, space3, space5, space6, space10 and space40 are read by no named spacing
     * below; space1 feeds only borderWidth, and space32 only spacingExtraLarge and spacingXLarge.
     */
    val space1: Dp get() = 1.dp
    val space2: Dp get() = 2.dp
    val space3: Dp get() = 3.dp
    val space4: Dp get() = 4.dp
    val space5: Dp get() = 5.dp
    val space6: Dp get() = 6.dp
    val space8: Dp get() = 8.dp
    val space10: Dp get() = 10.dp
    val space12: Dp get() = 12.dp
    val space16: Dp get() = 16.dp
    val space24: Dp get() = 24.dp
    val space32: Dp get() = 32.dp
    val space40: Dp get() = 40.dp

    /** Default animation duration in milliseconds. */
    val defaultDuration: Long get() = 300L

    /** Smallest font size an auto-sized button text shrinks to. */
    val minTextSize: TextUnit get() = 10.sp

    // a(), c(), l(): names that the code hides (RecommendedProducts.kt); plain placeholder spacings, not decoded.
    fun a(): Dp = space8
    /**
     * Named spacings start here and read the scale on each access, e.g. appBarTopPadding is
     * space16, 16.dp by default or 20.dp when an implementation overrides space16 with 20.dp.
     */
    val appBarTopPadding: Dp get() = space16
    fun backButtonPadding(): Dp = space8
    val badgeOffset: Dp get() = space4
    val badgeTextPadding: Dp get() = space4
    val borderWidth: Dp get() = space1
    val bottomBarPadding: Dp get() = space16
    val bottomBarPaddingBottom: Dp get() = space16
    val bottomBarPaddingTop: Dp get() = space8
    /**
     * Reads space16 directly, unlike bottomSpacing(), so it changes with the scale step but not
     * with an override of bottomSpacing.
     */
    fun bottomPadding(): Dp = space16
    val bottomSpacing: Dp get() = space16
    fun bottomSpacing(): Dp = bottomSpacing
    val buttonBottomPadding: Dp get() = space16
    fun buttonBottomPadding(): Dp = buttonBottomPadding
    val buttonPadding: Dp get() = space16
    val buttonPaddingBottom: Dp get() = space16
    val buttonPaddingTop: Dp get() = space16
    val buttonSpacing: Dp get() = space8
    fun buttonSpacing(): Dp = buttonSpacing
    fun c(): Dp = space8
    val buttonTopPadding: Dp get() = space16
    fun buttonTopPadding(): Dp = buttonTopPadding
    val cardPadding: Dp get() = space12
    val cardVerticalPadding: Dp get() = space8
    val compactPadding: Dp get() = space8
    val compactSpacing: Dp get() = space4
    val containerPadding: Dp get() = space16
    val contentHorizontalPadding: Dp get() = space16
    val contentPadding: Dp get() = space16
    fun contentPadding(): Dp = contentPadding
    val contentSpacing: Dp get() = space8
    fun contentStartPadding(): Dp = space16
    val contentVerticalPadding: Dp get() = space8
    /**
     * A corner radius drawn from the spacing scale, so overriding space8 also changes how rounded
     * corners are.
     */
    val cornerRadius: Dp get() = space8
    val dialogContentPadding: Dp get() = space16
    val dialogPadding: Dp get() = space16
    val dividerPadding: Dp get() = space8
    val extraSmall: Dp get() = space4
    val fieldSpacing: Dp get() = space8
    /**
     * With defaults, flagWidth 24.dp over flagHeight 16.dp gives a 3:2 box; the two follow
     * different steps, so overriding only space24 changes that ratio.
     */
    val flagHeight: Dp get() = space16
    val flagWidth: Dp get() = space24
    val headerPadding: Dp get() = space16
    val horizontalPadding: Dp get() = space16
    fun horizontalPadding(): Dp = horizontalPadding
    val horizontalSpacing: Dp get() = space16
    fun horizontalSpacing(): Dp = horizontalSpacing
    val iconButtonPadding: Dp get() = space8
    /**
     * A literal twice iconSize's default 24.dp; it does not follow an override of space24 or
     * iconSize.
     */
    val iconButtonSize: Dp get() = 48.dp
    val iconGap: Dp get() = space4
    val iconPadding: Dp get() = space8
    val iconSize: Dp get() = space24
    val iconSpacing: Dp get() = space8
    fun iconSpacing(): Dp = iconSpacing
    val iconTextSpacing: Dp get() = space8
    val imageSpacing: Dp get() = space8
    val indicatorBottomPadding: Dp get() = space8
    val indicatorDotSpacing: Dp get() = space4
    val innerPadding: Dp get() = space8
    val itemPadding: Dp get() = space8
    fun itemPadding(): Dp = itemPadding
    val itemSpace: Dp get() = space8
    val itemSpacing: Dp get() = space8
    fun itemSpacing(): Dp = itemSpacing
    val l: Dp get() = space24
    fun l(): Dp = l
    val labelSpacing: Dp get() = space4
    val large: Dp get() = space24
    val largeSpace: Dp get() = space24
    val largeSpacing: Dp get() = space24
    fun lineSpacing(): Dp = space4
    val listItemPadding: Dp get() = space8
    val m: Dp get() = space16
    val margin: Dp get() = space16
    /**
     * Literal 600.dp, outside the scale, so no step override changes it.
     */
    fun maxWidth(): Dp = 600.dp
    val medium: Dp get() = space16
    /**
     * mediumSpace and mediumSpacing are space12 (12.dp), while medium, spaceMedium and
     * spacingMedium are space16 (16.dp); swapping one for the other changes the gap.
     */
    val mediumSpace: Dp get() = space12
    val mediumSpacing: Dp get() = space12
    val messageSpacing: Dp get() = space8
    val navigationIconPadding: Dp get() = space8
    val padding: Dp get() = space16
    fun padding(): Dp = padding
    val paddingHorizontal: Dp get() = space16
    val paddingLarge: Dp get() = space24
    val paddingMedium: Dp get() = space16
    val paddingSmall: Dp get() = space8
    fun paddingSmall(): Dp = paddingSmall
    val paddingVertical: Dp get() = space8
    val paddingXSmall: Dp get() = space4
    val pageHorizontalPadding: Dp get() = space16
    val pagePadding: Dp get() = space16
    val pageSpacing: Dp get() = space8
    val previewPadding: Dp get() = space16
    val regular: Dp get() = space12
    val rowBottomPadding: Dp get() = space8
    val rowSpacing: Dp get() = space8
    val rowTopPadding: Dp get() = space8
    val s: Dp get() = space8
    val screenPadding: Dp get() = space16
    fun screenPadding(): Dp = screenPadding
    val sectionBottomPadding: Dp get() = space16
    fun sectionPadding(): Dp = space16
    /**
     * sectionSpacing is space24 (24.dp), while sectionPadding(), sectionTopPadding and
     * sectionBottomPadding are space16 (16.dp).
     */
    val sectionSpacing: Dp get() = space24
    fun sectionSpacing(): Dp = sectionSpacing
    val sectionTopPadding: Dp get() = space16
    val sheetBottom: Dp get() = space16
    /**
     * space16, twice cornerRadius's default 8.dp; the two follow different steps.
     */
    val sheetCornerRadius: Dp get() = space16
    val small: Dp get() = space8
    val smallSpace: Dp get() = space8
    val smallSpacing: Dp get() = space8
    /**
     * A literal 20.dp declared among the named spacings, not a scale step that others read; no
     * member here reads it.
     */
    val space20: Dp get() = 20.dp
    val spaceLarge: Dp get() = space24
    val spaceMedium: Dp get() = space16
    fun spacerHeight(): Dp = space8
    val spacerSize: Dp get() = space8
    val spaceSm: Dp get() = space8
    val spacing: Dp get() = space8
    fun spacing(): Dp = spacing
    /**
     * spacingExtraLarge and spacingXLarge both read space32, 32.dp by default, the largest step
     * any name reads.
     */
    val spacingExtraLarge: Dp get() = space32
    val spacingL: Dp get() = space24
    val spacingLarge: Dp get() = space24
    fun spacingLarge(): Dp = spacingLarge
    val spacingM: Dp get() = space16
    val spacingMedium: Dp get() = space16
    fun spacingMedium(): Dp = spacingMedium
    val spacingS: Dp get() = space8
    val spacingSmall: Dp get() = space8
    fun spacingSmall(): Dp = spacingSmall
    val spacingXLarge: Dp get() = space32
    val spacingXs: Dp get() = space4
    val spacingXSmall: Dp get() = space4
    val startPadding: Dp get() = space16
    val textHorizontalPadding: Dp get() = space16
    val textPadding: Dp get() = space4
    val textSpacing: Dp get() = space4
    fun textSpacing(): Dp = textSpacing
    val textTopPadding: Dp get() = space4
    val textVerticalPadding: Dp get() = space4
    /**
     * 2.dp by default, the smallest non-zero step any name reads after borderWidth's space1; tiny,
     * tinySpacing and xxs all return it.
     */
    val tiny: Dp get() = space2
    val tinySpacing: Dp get() = space2
    val titleEndPadding: Dp get() = space8
    fun titleHorizontalPadding(): Dp = space16
    val titleSpacing: Dp get() = space8
    val toastHorizontalPadding: Dp get() = space16
    val toastVerticalPadding: Dp get() = space8
    fun topInset(): Dp = space8
    val topPadding: Dp get() = space16
    fun topPadding(): Dp = topPadding
    val trailingSpacing: Dp get() = space8
    val verticalPadding: Dp get() = space8
    fun verticalPadding(): Dp = verticalPadding
    val verticalSpacing: Dp get() = space8
    fun verticalSpacing(): Dp = verticalSpacing
    val xs: Dp get() = space4
    val xSmall: Dp get() = space4
    val xxs: Dp get() = space2
    /**
     * Literal 0.dp, the same value DpConverter.resolve gives when a spacing is missing.
     */
    val zero: Dp get() = 0.dp
}
