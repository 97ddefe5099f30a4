/*
 * Lazy-list item factory that renders one cart line item chosen by index.
 */
package ui.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.state3.UiState
import app.store3.CartUiModel

class LazyItemsBlock(private val items: List<CartUiModel.LineItem>, private val uiState: app.state3.UiState<Unit>, private val onAction: (CartUiModel.LineItem) -> Unit, private val products: List<Product>, private val onNoteChange: (String) -> Unit, private val onItemAction: (Int, Int) -> Unit, private val noteState: MutableState<String>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {

        // index must lie within items, or the lookup throws.
        val item = items[index]
        // Keyed on onAction and item, so recompositions reuse the same SelectAction until one of
        // them changes.
        val listener = remember(onAction, item) { SelectAction(onAction, item) }
        // The note handler is cached the same way, keyed on onNoteChange and item; noteState is
        // not a key.
        val noteChangeAction = remember(onNoteChange, item) { NoteChangeHandler(onNoteChange, item, noteState) }
        // The first flag is true only for UiState.Error, and the second is true for every state
        // except Loading, so an error state sets both flags.
        showCartItem(item, listener, uiState is UiState.Error, uiState != UiState.Loading, products, noteChangeAction, onItemAction)
    }
}
