/*
 * Holds five shades of an error color.
 */
package app.theme

import androidx.compose.ui.graphics.Color

data class ErrorColor(
    val shade50: Color,
    val shade300: Color,
    val shade500: Color,
    val shade700: Color,
    val shade900: Color,
)
