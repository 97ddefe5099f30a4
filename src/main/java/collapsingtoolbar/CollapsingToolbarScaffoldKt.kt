/*
 * Stacks the collapsing toolbar scaffold above optional trailing content in a top-aligned column.
 * Every argument except content is passed unchanged to a CollapsingToolbarScaffold call.
 */
package collapsingtoolbar

import collapsingtoolbar.CollapsingToolbarScaffold
import collapsingtoolbar.CollapsingToolbarState
import collapsingtoolbar.FloatState
import collapsingtoolbar.ScrollExitMode
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Shows the collapsing toolbar scaffold filling the column, with the optional [content] below it.
 */
@Composable
public fun CollapsingToolbarScaffold(
    state: CollapsingToolbarState,
    scrollStrategy: ScrollExitMode,
    modifier: Modifier = Modifier,
    alphaState: FloatState? = null,
    isPinned: Boolean = true,
    isEnabled: Boolean = true,
    toolbarModifier: Modifier = Modifier,
    isCollapsible: Boolean = true,
    isSnapping: Boolean = false,
    content: @Composable (() -> Unit)? = null,
    toolbar: @Composable () -> Unit,
    body: @Composable () -> Unit
) {
    // Top arrangement and start alignment keep the children in call order from the column's
    // top-left edge.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier.weight(1f) gives the scaffold all the height left after the content is
        // measured, so the content stays pinned at the bottom. The caller's modifier sizes the
        // column instead.
        CollapsingToolbarScaffold(
            modifier = Modifier.weight(1f),
            state = state,
            scrollStrategy = scrollStrategy,
            alphaState = alphaState,
            isPinned = isPinned,
            isEnabled = isEnabled,
            toolbarModifier = toolbarModifier,
            isCollapsible = isCollapsible,
            isSnapping = isSnapping,
            toolbar = toolbar,
            body = body
        )
        // When content is null nothing is emitted, and the scaffold takes the full column height.
        content?.invoke()
    }
}
