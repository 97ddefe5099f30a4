package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Text colours of a link button: its primary and secondary variants and the colour used when
 * neither applies.
 */
data class LinkColors(
    val primary: Color,
    val secondary: Color,
    val fallback: Color,
)
