/*
 * A line-item callback that does nothing with the item and always returns null.
 */
package ui.checkout

import app.store3.CartUiModel

object NoOpCallback : (CartUiModel.LineItem) -> Nothing? {
    override operator fun invoke(item: CartUiModel.LineItem): Nothing? = null
}
