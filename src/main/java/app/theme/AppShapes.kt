/*
 * Supplies shapes as default interface members: a 6 dp rounded corner, a bottom-sheet shape built
 * from the theme's dimensions, and the Material shape set. Every Material accessor below goes
 * through createMaterialShapes, so an implementation that overrides that one method changes all of
 * them. Each read builds a new Shapes.
 */
package app.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppTheme2

interface AppShapes {
    fun createMaterialShapes(): Shapes = Shapes()

    fun createCornerShape(): RoundedCornerShape = RoundedCornerShape(6.dp)

    val bottomSheet: RoundedCornerShape
        @Composable get() =
            RoundedCornerShape(
                topStart = AppTheme2.dimensions.sheetCornerRadius,
                topEnd = AppTheme2.dimensions.sheetCornerRadius,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            )

    // The names that screens read for the Material shapes.
    val material: Shapes get() = createMaterialShapes()
    fun material(): Shapes = createMaterialShapes()
    val materialShapes: Shapes get() = createMaterialShapes()
    fun materialShapes(): Shapes = createMaterialShapes()
    val corners: Shapes get() = createMaterialShapes()
    val base: Shapes get() = createMaterialShapes()
    val cardShapes: Shapes get() = createMaterialShapes()
    fun roundedCorners(): Shapes = createMaterialShapes()
    val small: CornerBasedShape get() = createMaterialShapes().small
}
