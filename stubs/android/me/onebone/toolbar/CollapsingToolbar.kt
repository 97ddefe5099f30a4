// Stand-in for the collapsing toolbar of me.onebone:toolbar-compose (not served by the registry):
// the toolbar sits above the body and reports how far it is expanded; collapse() and expand() set
// that progress. The toolbar does not shrink while the body scrolls.
package me.onebone.toolbar

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

class CollapsingToolbarState(initialProgress: Float = 1f) {
    /** 1 when the toolbar is fully expanded, 0 when collapsed. */
    var progress: Float by mutableFloatStateOf(initialProgress)
        private set

    suspend fun collapse(duration: Int = 200) {
        progress = 0f
    }

    suspend fun expand(duration: Int = 200) {
        progress = 1f
    }
}

class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

/** How far the toolbar is offset; the stand-in never scrolls it, so it stays at its start value. */
class FloatState(var value: Float = 0f)

@Composable
fun rememberCollapsingToolbarState(): CollapsingToolbarState = remember { CollapsingToolbarState() }

@Composable
fun rememberCollapsingToolbarScaffoldState(
    toolbarState: CollapsingToolbarState = rememberCollapsingToolbarState(),
): CollapsingToolbarScaffoldState = remember(toolbarState) { CollapsingToolbarScaffoldState(toolbarState) }

enum class ScrollStrategy { EnterAlways, EnterAlwaysCollapsed, ExitUntilCollapsed }

class SnapConfig(
    val collapseThreshold: Float = 0.5f,
    val animationSpec: AnimationSpec<Float> = tween(300),
)

interface CollapsingToolbarScope : BoxScope

interface CollapsingToolbarScaffoldScope : BoxScope

private class ToolbarBoxScope(scope: BoxScope) : CollapsingToolbarScope, CollapsingToolbarScaffoldScope, BoxScope by scope

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    snapConfig: SnapConfig? = null,
    enabled: Boolean = true,
    toolbarModifier: Modifier = Modifier,
    toolbarOffsetState: FloatState? = null,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable CollapsingToolbarScaffoldScope.() -> Unit,
) {
    Column(modifier = modifier) {
        Box(modifier = toolbarModifier.fillMaxWidth()) { ToolbarBoxScope(this).toolbar() }
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) { ToolbarBoxScope(this).body() }
    }
}
