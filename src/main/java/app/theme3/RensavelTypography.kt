/*
 * Builds one font family from three font resources, defines a set of text styles with it, and
 * exposes those styles through the AppTypography slots. Most styles are copies of three bases,
 * displayMedium, bodyLarge and captionLabel. Each copy keeps its base's weight and font family and
 * changes only size, spacing and line height. Several slots are filled from values with a
 * different name.
 */
package app.theme3

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.resources.R.font as ViewIds
import app.theme.AppTypography

/**
 * Private, so only the slot assignments in RensavelTypography decide which style each public name
 * exposes.
 */
private object RensavelTypographyValues {
    /**
     * Compose picks the face whose weight matches a style's fontWeight, so Normal, Medium and Bold
     * each resolve to one resource.
     */
    val brandFontFamily = FontFamily(
        Font(ViewIds.regularFont, FontWeight.Normal), // Regular
        Font(ViewIds.mediumFont, FontWeight.Medium), // Medium
        Font(ViewIds.boldFont, FontWeight.Bold), // Bold
    )

    /**
     * The same family object as brandFontFamily, so text set in either font family looks the same.
     */
    val plainFontFamily = brandFontFamily

    /**
     * In every style here, letter spacing is one hundredth of the font size; for example, 40sp
     * gives 0.4sp and 31sp gives 0.31sp.
     */
    val displayLarge = TextStyle(
        fontSize = 40.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.4.sp,
        lineHeight = 52.sp,
        fontFamily = brandFontFamily,
    )

    val displayMedium = TextStyle(
        fontSize = 31.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.31.sp,
        lineHeight = 40.sp,
        fontFamily = brandFontFamily,
    )

    // Styles derived from displayMedium
    val headlineLarge = displayMedium.copy(fontSize = 24.sp, letterSpacing = 0.24.sp, lineHeight = 34.sp)
    val headlineMedium = displayMedium.copy(fontSize = 22.sp, letterSpacing = 0.22.sp, lineHeight = 29.sp)
    val titleLarge = displayMedium.copy(fontSize = 20.sp, letterSpacing = 0.2.sp, lineHeight = 26.sp)
    val titleMedium = displayMedium.copy(fontSize = 18.sp, letterSpacing = 0.18.sp, lineHeight = 24.sp)
    val titleSmall = displayMedium.copy(fontSize = 16.sp, letterSpacing = 0.16.sp, lineHeight = 20.sp)

    val bodyLarge = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.16.sp,
        lineHeight = 24.sp,
        fontFamily = brandFontFamily,
    )

    // Styles derived from bodyLarge
    val bodyMedium = bodyLarge.copy(fontSize = 14.sp, letterSpacing = 0.14.sp, lineHeight = 22.sp)
    val bodySmall = bodyLarge.copy(fontSize = 13.sp, letterSpacing = 0.13.sp, lineHeight = 18.sp)
    val labelLarge = bodyLarge.copy(fontSize = 12.sp, letterSpacing = 0.12.sp, lineHeight = 14.sp)
    val labelSmall = bodyLarge.copy(fontSize = 10.sp, letterSpacing = 0.1.sp, lineHeight = 12.sp)

    val captionLabel = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.18.sp,
        lineHeight = 24.sp,
        fontFamily = brandFontFamily,
    )

    // Bold styles derived from captionLabel
    val headlineSmall = captionLabel.copy(fontSize = 16.sp, letterSpacing = 0.16.sp, lineHeight = 24.sp)
    /**
     * Like headlineSmall, these copies keep captionLabel's 24sp line height whatever their size,
     * so labelTiny sets 12sp text on 24sp lines.
     */
    val labelMedium = captionLabel.copy(fontSize = 14.sp, letterSpacing = 0.14.sp, lineHeight = 24.sp)
    val labelTiny = captionLabel.copy(fontSize = 12.sp, letterSpacing = 0.12.sp, lineHeight = 24.sp)
}

object RensavelTypography : AppTypography {
    override val displayLarge = RensavelTypographyValues.displayLarge

    override val displayMedium = RensavelTypographyValues.displayMedium

    override val headlineLarge = RensavelTypographyValues.headlineLarge

    override val headlineMedium = RensavelTypographyValues.headlineMedium

    override val titleLarge = RensavelTypographyValues.titleLarge

    override val titleMedium = RensavelTypographyValues.titleMedium

    override val titleSmall = RensavelTypographyValues.titleSmall

    /**
     * From here on, the slot names and value names differ: bodyLarge gets the bold 16sp
     * headlineSmall, and bodyMedium and bodySmall get the bold 14sp and 12sp copies.
     */
    override val bodyLarge = RensavelTypographyValues.headlineSmall

    override val bodyMedium = RensavelTypographyValues.labelMedium

    override val bodySmall = RensavelTypographyValues.labelTiny

    /**
     * The label slots take the medium-weight body styles, so labelLarge is 16sp text with a 24sp
     * line height.
     */
    override val labelLarge = RensavelTypographyValues.bodyLarge

    override val labelMedium = RensavelTypographyValues.bodyMedium

    override val labelSmall = RensavelTypographyValues.bodySmall

    /**
     * caption gets labelSmall, the smallest style here at 10sp.
     */
    override val caption = RensavelTypographyValues.labelSmall

    override val headlineSmallStyle = RensavelTypographyValues.captionLabel

    override val labelTinyText = RensavelTypographyValues.labelLarge

    override val brandFontFamily = RensavelTypographyValues.brandFontFamily

    override val plainFontFamily = RensavelTypographyValues.plainFontFamily
}
