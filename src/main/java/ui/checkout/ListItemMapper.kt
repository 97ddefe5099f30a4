/*
 * Does the same index-to-value mapping as ListIndexMapper, written with an expression body.
 */
package ui.checkout

import app.store3.CartUiModel

class ListItemMapper(private val transform: (CartUiModel.LineItem) -> Any?, private val items: List<CartUiModel.LineItem>) : (Int) -> Any? {
    override operator fun invoke(idx: Int): Any? = transform(items[idx])
}
