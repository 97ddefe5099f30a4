/*
 * Lazy-list item that renders OrderInstruction with the current text and a callback for changes to
 * it.
 */
package ui.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class SectionHeaderItem(private val text: String, private val onValueChange: (String) -> Unit) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {

        OrderInstruction(text, onValueChange)
    }
}
