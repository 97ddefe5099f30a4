package ui.pager

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import app.util.collectAsEffect

// Maps a page of an endless pager, whose first real page sits at 1073741823, to an index in [0, pageCount).
// For example, pageCount is 5 and the page in PagerState is 1073741824, then the real page is 1
fun wrapPageIndex(page: Int, pageCount: Int): Int {
    // Shifts so the first real page becomes 0. For example, page 1073741820 with pageCount 5 gives
    // -3, which floorMod maps to 2.
    val pageNumberWithSameRemainderAndCloseToZero: Int = page - 1073741823
    return floorMod(x = pageNumberWithSameRemainderAndCloseToZero, y = pageCount)
}

// Floor modulo that leaves x unchanged when y is 0
private fun floorMod(x: Int, y: Int): Int {
    if (y == 0) return x
    val quotient: Int = x / y
    // Int division truncates toward zero, so when the signs differ and there is a remainder, step
    // down one. For example, x -3 and y 5 give quotient 0, floor -1, result 2.
    val floorQuotient: Int = if ((x xor y) < 0 && quotient * y != x) quotient - 1 else quotient
    return x - floorQuotient * y
}

// Moves [current] to the page after this state's page; past the last page it jumps back into the endless range
suspend fun PagerState.scrollToNextPage(current: PagerState, pageCount: Int) {
    val wrappedPage: Int = wrapPageIndex(currentPage, pageCount)
    // Past the end, this lands on the endless start plus the wrapped index plus one.
    val next: Int = (currentPage + 1).takeIf { it < current.pageCount } ?: (wrappedPage + 1073741824)
    // Only forward moves animate; jumping back into the endless range is instant.
    if (next > currentPage) current.animateScrollToPage(next)
    else current.scrollToPage(next)
}

@Composable
fun PagerState.isDragging(): State<Boolean> {
    val dragging: MutableState<Boolean> = remember { mutableStateOf(value = false) }
    interactionSource.interactions.collectAsEffect {
        // True only while the latest interaction is a Start; any later one, such as a Stop or
        // Cancel, clears it.
        dragging.value = it is DragInteraction.Start
    }
    return dragging
}
