/*
 * Every size is a fixed Dp in one singleton object, read either as a property or through a
 * no-argument function. Several names share a value, for example IconButtonSize, iconButton and
 * iconButtonSize are all 48 dp. instance and Default return the object itself, so each access path
 * reads the same values.
 */
package app.theme3

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fixed component sizes (icons, images, cards, badges) that do not follow the spacing scale.
 */
object AppSizes {
    val S: Dp = 8.dp
    /**
     * The JvmName gives this getter its own JVM name, since the default getIconButtonSize would
     * clash with the getter of iconButtonSize below.
     */
    @get:JvmName("getIconButtonSizeCapital")
    val IconButtonSize: Dp = 48.dp
    val NavItemIconSize: Dp = 24.dp
    val NavItemSpacing: Dp = 4.dp
    /**
     * Renamed for the same reason: sheetCornerRadius would otherwise produce a second
     * getSheetCornerRadius.
     */
    @get:JvmName("getSheetCornerRadiusCapital")
    val SheetCornerRadius: Dp = 16.dp
    val badgeHorizontalPadding: Dp = 4.dp
    val badgeSize: Dp = 8.dp
    val badgeMinSize: Dp = 20.dp
    val bannerHeight: Dp = 160.dp
    val borderWidth: Dp = 1.dp
    val bottomSpacing: Dp = 16.dp
    val buttonCornerRadius: Dp = 24.dp
    val buttonHeight: Dp = 48.dp
    val cardHeight: Dp = 120.dp
    fun cardHorizontalPadding(): Dp = 16.dp
    val cardIconSize: Dp = 40.dp
    val cardWidth: Dp = 280.dp
    val cornerRadius: Dp = 8.dp
    fun dashBorderWidth(): Dp = 1.dp
    val fabCornerRadius: Dp = 28.dp
    val fabHeight: Dp = 56.dp
    val dashLineInset: Dp = 8.dp
    fun dashLinePadding(): Dp = 4.dp
    val emptyStateImage: Dp = 160.dp
    fun footerPadding(): Dp = 16.dp
    val gameButtonTopPadding: Dp = 96.dp
    val horizontalSpacing: Dp = 16.dp
    val iconButton: Dp = 48.dp
    val iconButtonSize: Dp = 48.dp
    val iconSize: Dp = 24.dp
    /**
     * The function returns the property, so changing iconSize changes both, while iconSizeDefault
     * stays at 24 dp on its own.
     */
    fun iconSize(): Dp = iconSize
    fun iconSizeDefault(): Dp = 24.dp
    val illustrationSize: Dp = 160.dp
    val imageHeight: Dp = 160.dp
    val imageSize: Dp = 80.dp
    val imageWidth: Dp = 160.dp
    val indicatorDotSize: Dp = 8.dp
    val itemSpacing: Dp = 8.dp
    fun linkButtonHeight(): Dp = 24.dp
    val linkMinHeight: Dp = 24.dp
    val logoSize: Dp = 40.dp
    fun orderHistoryItemHeight(): Dp = 160.dp
    fun orderHistoryItemWidth(): Dp = 280.dp
    val orderTypeIcon: Dp = 24.dp
    val placeholderImageSize: Dp = 120.dp
    fun productCardWidth(): Dp = 160.dp
    val sectionSpacing: Dp = 24.dp
    val sheetCornerRadius: Dp = 16.dp
    fun smallIconSize(): Dp = 16.dp
    fun spacerHeight(): Dp = 16.dp
    val spacing: Dp = 8.dp
    val textSpacing: Dp = 4.dp
    val thumbnailSize: Dp = 56.dp
    /**
     * The value is negative, so as a y offset it moves the element 8 dp up.
     */
    fun floatingOffsetY(): Dp = (-8).dp

    // Callers that reach the sizes through AppSizes.instance or AppSizes.Default.
    val instance: AppSizes get() = this
    /**
     * Both getters return this, so no second instance exists.
     */
    val Default: AppSizes get() = this
}
