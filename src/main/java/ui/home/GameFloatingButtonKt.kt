/*
 * Draws a floating game control: a toggle image aligned to the end, and below it a start image
 * that slides sideways. The start image's measured width sets how far it slides. When
 * `visibleState.targetState` is false, it moves right by about 95% of that width, so a sliver
 * stays on screen. The caller owns `visibleState` and decides what `onClickToggleVisibility` does
 * to it. Start clicks are handled only while the target state is true.
 */
package ui.home

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.resources.R.drawable as DrawableIds
import app.theme3.AppSizes
import app.theme3.RensavelTheme

@Composable
fun GameFloatingButton(
    visibleState: MutableTransitionState<Boolean>,
    onClickToggleVisibility: () -> Unit,
    onClickStartGame: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Width of the start image in pixels, written by its layout callback. It stays 0 until the
    // first layout, so the hidden offset is 0 before that.
    var expandedButtonWidth by remember { mutableIntStateOf(0) }

    // Worked example: a width of 200 gives 200 - 10 = 190 px when hidden and 0 when shown,
    // animated over 500 ms.
    val offsetX by animateIntAsState(
        if (visibleState.targetState) 0 else expandedButtonWidth - (expandedButtonWidth * 0.05f).toInt(),
        animationSpec = tween(500),
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(DrawableIds.gameToggleButton),
            contentDescription = null,
            modifier = Modifier.align(Alignment.End).clickable(onClick = onClickToggleVisibility),
            contentScale = ContentScale.Fit
        )
        Box(
            modifier = Modifier
                .offset { IntOffset(offsetX, 0) }
                .then(
                    if (visibleState.targetState) {
                        Modifier.composed {
                            var lastClickTime by remember { mutableLongStateOf(0L) }
                            // Ignore clicks arriving within 500 ms of the last accepted one
                            clickable(enabled = true) {
                                val now = System.currentTimeMillis()
                                // `lastClickTime` starts at 0, so the first tap always passes.
                                // Taps at 1000, 1300 and 1600 ms start the game at 1000 and 1600
                                // only.
                                if (now - lastClickTime >= 500L) {
                                    lastClickTime = now
                                    onClickStartGame()
                                }
                            }
                        }
                    } else {
                        Modifier
                    }
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Image(
                painter = painterResource(DrawableIds.gameStartButton),
                contentDescription = null,
                modifier = Modifier.onGloballyPositioned { expandedButtonWidth = it.size.width }
                    .offset(x = 0.dp, y = AppSizes.Default.floatingOffsetY()),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Preview
@Composable
private fun GameFloatingButtonPreview() {
    RensavelTheme {
        // Previews the expanded state with no-op callbacks.
        GameFloatingButton(
            visibleState = remember { MutableTransitionState(true) },
            onClickToggleVisibility = {},
            onClickStartGame = {},
        )
    }
}
