/*
 * Keeps a selected-tab index in step with a LazyList's scroll position and returns a BeldeVoState
 * for a tab bar. The composable holds three saveable states: the selected tab, a scroll index and
 * a click flag. A LaunchedEffect watches layout changes, maps the visible index to a section
 * through findItemIndexAt, and writes the tab unless a click is pending. Clicks go the other way:
 * BeldeVoState calls selectTab and scrolls to itemPositionOf. Each StickyHeaderItem counts as one
 * header row plus size rows, after offset leading rows.
 */
package beldevo

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * True when position is below offset plus every section's size plus one header row per section.
 * With sizes 3 and 2 and offset 1 the bound is 8, so 7 gives true and 8 gives false.
 */
fun List<StickyHeaderItem>.isPositionBeyondItems(position: Int, offset: Int) =
    position < sumOf { it.size } + offset + size

/**
 * @param animateScroll Defines whether tab click should animate the scroll or not */

@Composable
fun lazyListBeldeVoWithStickyHeader(
    stickyHeaderItemList: List<StickyHeaderItem>,
    lazyListState: LazyListState = rememberLazyListState(),
    animateScroll: Boolean = true,
    initialTabIndex: Int = -1,
    headerOffset: Int = 0,
    extraOffset: Int = 0
): BeldeVoState {
    val selectedTabState = rememberSaveable { createTabIndexState(stickyHeaderItemList) }
    val scrollIndexState = rememberSaveable { createZeroIndexState() }
    // Set by selectTab on a tab click; while true, the collector leaves the selected tab alone.
    val stickyVisibleState = rememberSaveable { createFlagState() }

    // Restarts when the list state, extraOffset or the items change; reading layoutInfo inside
    // snapshotFlow re-emits on layout changes, and distinctUntilChanged drops repeats.
    LaunchedEffect(lazyListState, extraOffset, stickyHeaderItemList) {
        snapshotFlow { getLayoutInfoOf(lazyListState) }
            .distinctUntilChanged()
            .collect {
                if (stickyHeaderItemList.isNotEmpty()) {
                    // Zero doubles as not yet set, so the scroll index is filled once and kept
                    // unless LazyListIndexes returns 0.
                    if (readScrollIndexValue(scrollIndexState) == 0) {
                        writeScrollIndexValue(
                            scrollIndexState,
                            LazyListIndexes.stickyIndexOf(lazyListState, initialTabIndex)
                        )
                    }

                    /** Choose which header is active
                     * Takes into account the possibility of the initial index of the active header */
                    var visibleItemIndex = LazyListIndexes.visibleStickyIndexOf(
                        lazyListState,
                        initialTabIndex,
                        readScrollIndexValue(scrollIndexState)
                    )
                    if (visibleItemIndex == -1) visibleItemIndex = lazyListState.firstVisibleItemIndex
                    if (visibleItemIndex == -1) return@collect

                    /** Fix to show last selected tab upon scrolling to the bottom of list */
                    if (LazyListIndexes.scrollPositionOf(
                            lazyListState,
                            initialTabIndex,
                            extraOffset
                        )
                        ==
                        stickyHeaderItemList.sumOf { item -> item.size } + headerOffset +
                        stickyHeaderItemList.size
                    ) {
                        // When the scroll position equals the full extent, the visible index is
                        // pinned to that same extent.
                        visibleItemIndex = stickyHeaderItemList.sumOf { item -> item.size } + headerOffset + stickyHeaderItemList.size
                    }

                    val shouldSelectNullIndex =
                        (stickyHeaderItemList.isPositionBeyondItems(visibleItemIndex, headerOffset))

                    // Writes only when the position is inside the sections, its section differs
                    // from the current tab and no click is pending, so a clicked target is not
                    // overwritten.
                    if (shouldSelectNullIndex &&
                        readIndexValue(selectedTabState) != findItemIndexAt(stickyHeaderItemList, visibleItemIndex, headerOffset) &&
                        !readFlagValue(
                            stickyVisibleState
                        )
                    ) {
                        writeIndexValue(
                            selectedTabState,
                            findItemIndexAt(stickyHeaderItemList, visibleItemIndex, headerOffset)
                        )
                    }

                    // Runs after the check above, so the click flag blocks only until the first
                    // layout change seen while scrolling.
                    if (lazyListState.isScrollInProgress) writeFlagValue(stickyVisibleState, false)
                }
            }
    }
    // Reading the states here recomposes with fresh values when the collector writes them.
    return BeldeVoState(
        readIndexValue(selectedTabState),
        lazyListState,
        rememberCoroutineScope(),
        stickyHeaderItemList,
        animateScroll,
        headerOffset,
        readScrollIndexValue(scrollIndexState)
    ) { newStickyIndex -> selectTab(stickyVisibleState, selectedTabState, newStickyIndex) }
}

/* Returns the position within the *list of all items* the current selected tab is pointing. */
fun List<StickyHeaderItem>.itemPositionOf(stickyIndex: Int, offset: Int): Int {
    // Sizes 3, 2, 4 with offset 1 and stickyIndex 2 give 1 + (3+1) + (2+1) = 8.
    var totalSize = offset

    /** +1 for the header of each previous section */
    for (index in 0..<stickyIndex) {
        totalSize += this[index].size + 1
    }
    return totalSize
}

/**
 * Each section spans start..start+size inclusive. With sizes 3 and 2 and offset 1, sections cover
 * 1..4 and 5..7, so position 6 yields the second tabIndex; positions below offset fall into the
 * first section.
 */
private fun findItemIndexAt(items: List<StickyHeaderItem>, position: Int, offset: Int): Int {
    var cursor = offset
    for (item in items) {
        val start = cursor
        val end = start + item.size
        cursor = end + 1

        if (position <= end) {
            return item.tabIndex
        }
    }

    // Reached for a position past the last section or an empty list.
    return -1
}

/**
 * Same bound used by isPositionBeyondItems and the bottom-of-list check.
 */
fun List<StickyHeaderItem>.totalExtentWithTabs(offset: Int): Int =
    sumOf { it.size } + offset + size

private fun createTabIndexState(items: List<StickyHeaderItem>): MutableIntState =
    mutableIntStateOf(if (items.isNotEmpty()) 0 else -1)

private fun readFlagValue(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlagValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun selectTab(
    state: MutableState<Boolean>,
    tabState: MutableIntState,
    newStickyIndex: Int
) {
    // The flag is raised before the index changes so the collector keeps the clicked tab.
    writeFlagValue(state, true)
    writeIndexValue(tabState, newStickyIndex)
}

private fun readIndexValue(state: MutableIntState): Int = state.intValue

private fun writeIndexValue(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun createZeroIndexState(): MutableIntState = mutableIntStateOf(0)

private fun readScrollIndexValue(state: MutableIntState): Int = state.intValue

private fun writeScrollIndexValue(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun createFlagState(): MutableState<Boolean> = mutableStateOf(false)

private fun getLayoutInfoOf(state: LazyListState): LazyListLayoutInfo = state.layoutInfo
