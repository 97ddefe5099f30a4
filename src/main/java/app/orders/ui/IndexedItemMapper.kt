/*
 * Turns a list and a mapper into an index-to-result function.
 */
package app.orders.ui

class IndexedItemMapper<T, R>(
    private val mapper: (T) -> R,
    private val list: List<T>,
) : Function1<Int, R> {
    /**
     * An out-of-range index throws from the list access.
     */
    override fun invoke(index: Int): R = mapper(list[index])
}
