/*
 * Wraps a collapsing-toolbar scaffold in a Box whose background animates between two colours as
 * the toolbar collapses. The toolbar's progress picks the target colour, and the animated colour
 * drives both the background and the status-bar call. An effect keyed on the colour resets the
 * status bar with null when the colour changes or the composable leaves.
 */
package ui.components

import me.onebone.toolbar.CollapsingToolbarScaffoldState as CollapsingToolbarState
import me.onebone.toolbar.FloatState
import me.onebone.toolbar.ScrollStrategy as ScrollExitMode
import app.typography.setLightStatusBars
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.CollapsingToolbarScaffoldScope
import me.onebone.toolbar.CollapsingToolbarScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalView

@Composable
fun CollapsingToolbarScaffoldWithAnimateColor(
    collapsingToolbarState: CollapsingToolbarState,
    backgroundColorExpanded: Color,
    backgroundColorCollapsed: Color,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable CollapsingToolbarScaffoldScope.() -> Unit,
) {
    // A progress above zero, such as 0.3, picks the expanded colour. Exactly 0.0 picks the
    // collapsed colour.
    val hasInnerToolbar = collapsingToolbarState.toolbarState.progress > 0.0f
    val color by animateColorAsState(
        targetValue = if (hasInnerToolbar) backgroundColorExpanded else backgroundColorCollapsed,
        label = "account content background color",
    )

    // Remembered so the same offset holder survives recomposition and is reused by the scaffold
    // below.
    val toolbarOffsetState = remember { FloatState() }
    val view = LocalView.current

    // Runs after every successful composition, so each animated colour step passes its new
    // luminance to setLightStatusBars.
    SideEffect {
        view.context.setLightStatusBars(color.luminance())
    }

    // Keyed on colour, so onDispose calls setLightStatusBars with null on every colour change and
    // on leaving composition, not only at the end.
    DisposableEffect(color) {
        onDispose {
            view.context.setLightStatusBars(null)
        }
    }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()
            .background(color),
    ) {
        val scrollState = rememberScrollState()
        // With ExitUntilCollapsed the toolbar shrinks to its collapsed size before the body
        // scrolls, and the toolbar also scrolls on its own through scrollState.
        CollapsingToolbarScaffold(
            modifier = Modifier.fillMaxSize(),
			state = collapsingToolbarState,
            scrollStrategy = ScrollExitMode.ExitUntilCollapsed,
			toolbar = toolbar,
            toolbarOffsetState = toolbarOffsetState,
			toolbarModifier = Modifier.verticalScroll(scrollState),
            body = body,
		)
    }
}
