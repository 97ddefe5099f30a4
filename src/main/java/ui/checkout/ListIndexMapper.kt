/*
 * Turns a list index into transform's result for the line item at that index; an index out of
 * range throws.
 */
package ui.checkout

import app.store3.CartUiModel

class ListIndexMapper(private val transform: Function1<CartUiModel.LineItem, Any?>, private val items: List<CartUiModel.LineItem>) : Function1<Int, Any?> {
    
    override operator fun invoke(idx: Int): Any? {
        
        return transform(items[idx])
    }
}
