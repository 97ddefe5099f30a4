/*
 * Provides the app's typography through a Compose composition local, plus small TextStyle helpers
 * that each return a copy with one attribute replaced. It also builds a Material 3 Typography by
 * layering partial styles over its defaults. Screens read LocalTypography, which falls back to
 * AppTypographyDefaults when no provider supplies a value.
 */
package app.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/**
 * As a static local, replacing the provided value recomposes the whole subtree under the provider,
 * not just the readers. The default factory runs only when no provider is present.
 */
public val LocalTypography: ProvidableCompositionLocal<AppTypography> = staticCompositionLocalOf { defaultTypography() }

private fun defaultTypography(): AppTypography = AppTypographyDefaults.typography


/**
 * These helpers use copy, so the receiver stays unchanged and every other attribute carries over;
 * they chain, e.g. style.semiBold().underlined().withColor(c).
 */
public fun TextStyle.bold(): TextStyle = copy(
    fontWeight = FontWeight.Bold
)

public fun TextStyle.medium(): TextStyle = copy(
    fontWeight = FontWeight.Medium
)

public fun TextStyle.normal(): TextStyle = copy(
    fontWeight = FontWeight.Normal
)

public fun TextStyle.semiBold(): TextStyle = copy(
    fontWeight = FontWeight.SemiBold
)

public fun TextStyle.underlined(): TextStyle = copy(
    textDecoration = TextDecoration.Underline
)

public fun TextStyle.withColor(color: Color): TextStyle = copy(
    color = color
)

public fun TextStyle.withTextAlign(textAlign: TextAlign): TextStyle = copy(
    textAlign = textAlign
)

/**
 * Builds a Material 3 [Typography] whose default styles have the given styles merged over them.
 */
internal fun mergeTypography(
    displayLarge: TextStyle?,
    displayMedium: TextStyle?,
    displaySmall: TextStyle?,
    headlineLarge: TextStyle? = null,
    headlineMedium: TextStyle?,
    headlineSmall: TextStyle?,
    titleLarge: TextStyle? = null,
    titleMedium: TextStyle? = null,
    titleSmall: TextStyle? = null,
    bodyLarge: TextStyle? = null,
    bodyMedium: TextStyle? = null,
    bodySmall: TextStyle? = null,
    labelLarge: TextStyle? = null,
    labelMedium: TextStyle? = null,
    labelSmall: TextStyle? = null,
): Typography {
    // The Material 3 defaults form the base for every slot.
    val base = Typography()
    // merge keeps base attributes the argument leaves unspecified and returns the base for null.
    // For example, bodyLarge = TextStyle(fontWeight = FontWeight.Bold) keeps the default bodyLarge
    // size but sets Bold. The display, headlineMedium and headlineSmall parameters have no
    // default, so callers must pass them, even as null.
    return Typography(
        displayLarge = base.displayLarge.merge(displayLarge),
        displayMedium = base.displayMedium.merge(displayMedium),
        displaySmall = base.displaySmall.merge(displaySmall),
        headlineLarge = base.headlineLarge.merge(headlineLarge),
        headlineMedium = base.headlineMedium.merge(headlineMedium),
        headlineSmall = base.headlineSmall.merge(headlineSmall),
        titleLarge = base.titleLarge.merge(titleLarge),
        titleMedium = base.titleMedium.merge(titleMedium),
        titleSmall = base.titleSmall.merge(titleSmall),
        bodyLarge = base.bodyLarge.merge(bodyLarge),
        bodyMedium = base.bodyMedium.merge(bodyMedium),
        bodySmall = base.bodySmall.merge(bodySmall),
        labelLarge = base.labelLarge.merge(labelLarge),
        labelMedium = base.labelMedium.merge(labelMedium),
        labelSmall = base.labelSmall.merge(labelSmall)
    )
}
