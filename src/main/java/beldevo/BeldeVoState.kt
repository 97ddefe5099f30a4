package beldevo

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A class that holds the state data necessary to keep a tab bar and a lazy list
 * synced with each other
 * The onTabClick and selectedTab are sufficient to create a synchronized tab bar
 * @param stickyHeaderItemList The list of headers for the sticky tab functionality
 *
 */
class BeldeVoState(
    val selectedTab: Int,
    val lazyListState: LazyListState,
    private val coroutineScope: CoroutineScope,
    private val stickyHeaderItemList: List<StickyHeaderItem>,
    private val animateScroll: Boolean,
    private val headerOffset: Int,
    val scrollOffset: Int,
    private val onScrollByTabChange: (Int) -> Unit
) {
    /** OnClick function for the tab bar items */
    val onTabClick: (Int) -> Unit
        get() = ::scrollToTab

    /** Scroll the tab click one way or another according to state */
    private fun scrollToTab(selectedTabIndex: Int) {
        // Throws before any state changes when the index is at or above the list size.
        selectedTabIndex > stickyHeaderItemList.size - 1 && throw IllegalArgumentException(
            "The selected tab's index is out of the bounds of the stickyHeaderItemList provided." +
                    " Either add an index to stickyHeaderItemList that corresponds to an item to your lazy list," +
                    " or remove your excessive tab"
        )

        // The tab is selected before scrolling starts, so the tab bar updates at once.
        onScrollByTabChange(selectedTabIndex)

        /** Snap to index */
        coroutineScope.launch {
            // Launched so the click returns immediately. The negated offset lands the target item
            // that far below the viewport top.
            if (animateScroll) lazyListState.animateScrollToItem(
                stickyHeaderItemList.itemPositionOf(selectedTabIndex, headerOffset),
                -scrollOffset
            )
            else lazyListState.scrollToItem(
                stickyHeaderItemList.itemPositionOf(selectedTabIndex, headerOffset),
                -scrollOffset
            )
        }
    }
}
