package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Text colours of a link button: at rest, while pressed and when disabled.
 */
data class LinkButtonColors(
    val default: Color,
    val pressed: Color,
    val disabled: Color,
)
