/*
 * Value holder for shadow parameters: colour, corner radius, blur, x and y offsets, and spread.
 */
package app.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class AppShadow(
    val color: Color,
    val borderRadius: Dp,
    val blurRadius: Dp,
    val offsetY: Dp,
    val offsetX: Dp,
    val spread: Dp,
)
