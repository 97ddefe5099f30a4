/*
 * A suspending action that expands the collapsing toolbar held by the given scaffold state.
 */
package ui.productdetails

import me.onebone.toolbar.CollapsingToolbarScaffoldState as f_2
import kotlinx.coroutines.CoroutineScope

internal class ScrollToTopAction(private val state: f_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.toolbarState.expand()
    }
}
