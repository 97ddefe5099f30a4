/*
 * Supplies a vertical arrangement that stacks children from the top and pins the last child to the
 * bottom of the available height; remember keeps one instance across recompositions.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density

@Composable
fun stickyFooterArrangement(): Arrangement.Vertical = remember {
    FooterVerticalArrangement()
}

private class FooterVerticalArrangement : Arrangement.Vertical {
    /**
     * Example: totalSize 100 and sizes [20, 30, 10] give positions [0, 20, 90].
     */
    override fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        var currentY = 0
        sizes.forEachIndexed { index, size ->
            if (index == sizes.lastIndex) {
                // put the footer at the bottom of the layout
                outPositions[index] = totalSize - size
            } else {
                // other items are stacked from the top
                outPositions[index] = currentY
                currentY += size
            }
        }
    }
}
