package beldevo

import androidx.compose.foundation.lazy.LazyListState

/**
 * Positions read from the list's current layout. initialTabIndex is the list index of the sticky
 * item (the tab bar) that stays on top while the sections scroll under it; -1 when there is none.
 */
internal object LazyListIndexes {
    /** The height in pixels of the sticky item while it is laid out, else 0. */
    fun stickyIndexOf(state: LazyListState, initialTabIndex: Int): Int =
        state.layoutInfo.visibleItemsInfo.firstOrNull { it.index == initialTabIndex }?.size ?: 0

    /** The first item, other than the sticky one, that still shows below the sticky area; -1 if none. */
    fun visibleStickyIndexOf(state: LazyListState, initialTabIndex: Int, scrollOffset: Int): Int =
        state.layoutInfo.visibleItemsInfo
            .firstOrNull { it.index != initialTabIndex && it.offset + it.size > scrollOffset }
            ?.index ?: -1

    /** The index of the last item laid out, moved by extraOffset; -1 plus extraOffset when empty. */
    fun scrollPositionOf(state: LazyListState, initialTabIndex: Int, extraOffset: Int): Int =
        (state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) + extraOffset
}
