/*
 * Binds one line item to a selection callback so it can later be invoked without arguments.
 */
package ui.checkout

import app.store3.CartUiModel

private class SelectAction(private val onSelect: (CartUiModel.LineItem) -> Unit, private val item: CartUiModel.LineItem) : () -> Unit {

    override operator fun invoke() {

        onSelect(item)
    }
}
