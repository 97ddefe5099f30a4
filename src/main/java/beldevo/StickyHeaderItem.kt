package beldevo

/**
 * One section of the synced list: the tab it belongs to and how many items follow its header.
 */
class StickyHeaderItem(index: Int, count: Int) {
    val tabIndex: Int = index
    val size: Int = count
}
