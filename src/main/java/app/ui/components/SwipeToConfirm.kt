package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeProgress
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.ui.components.SwipeToConfirmDefaults.Styles as SwipeToConfirmStyles
import app.ui.components.SampleMenuProvider.Values
import app.ui.components.AppPrimaryCircularProgressIndicatorDefault as AppProgressIndicatorDefaults
import androidx.compose.material3.Text as AppText
import app.theme.normal as regular
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.storehours.runIf
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Lets the user drag a thumb from the Start anchor to the End anchor of a track, and ties the
 * thumb's position to the caller's LoadState. Idle keeps or returns the thumb at Start and is the
 * only state in which dragging is allowed. Loading and Confirmed hold it at End. Reaching End by a
 * swipe triggers a haptic pulse and onConfirmRequested; it never changes LoadState itself.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppSwipeToConfirm(
    swipeToConfirmState: LoadState,
    hintText: String,
    onConfirmRequested: () -> Unit,
    modifier: Modifier = Modifier,
    styles: SwipeToConfirmStyles = SwipeToConfirmDefaults.styles(),
) {
    val defaultHaptic = LocalHapticFeedback.current
    // Only read on the first composition, because rememberSwipeableState keeps its state
    // afterwards; later LoadState changes reach the thumb through the LaunchedEffect below.
    val defaultSwipeableState =
        if (swipeToConfirmState == LoadState.Idle) EdgeSide.Start else EdgeSide.End
    // confirmStateChange returns true for every target, so no settle is ever vetoed; it only adds
    // the side effects when the target is End.
    val thumbSwipeableState = rememberSwipeableState(
        initialValue = defaultSwipeableState,
        confirmStateChange = { pos ->
            if (pos == EdgeSide.End) {
                defaultHaptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onConfirmRequested()
            }
            true
        },
    )
    // Wrapping the fraction in derivedStateOf inside remember means readers are notified only when
    // the computed 0..1 fraction changes, not on every internal update of the swipeable state.
    val thumbAnimatableValue = remember {
        derivedStateOf {
            thumbSwipeableState.progress.toThumbFraction()
        }
    }
    // Keyed on swipeToConfirmState, so it reruns on every LoadState change and cancels an
    // animation still running for the previous key. On first composition it targets the anchor the
    // state already starts at.
    LaunchedEffect(key1 = swipeToConfirmState) {
        // Loading and Confirmed both map to End, so the thumb stays parked at the far edge for the
        // whole operation.
        val value = if (swipeToConfirmState == LoadState.Idle) {
            EdgeSide.Start
        } else {
            EdgeSide.End
        }
        thumbSwipeableState.animateTo(targetValue = value)
    }
    // Reading the derived value here makes this composable recompose as the thumb moves, which
    // feeds Track's background colour.
    val thumbOffset = thumbAnimatableValue.value
    Track(
        state = thumbSwipeableState,
        offset = thumbOffset,
        modifier = modifier,
        enabled = swipeToConfirmState == LoadState.Idle,
        styles = styles,
    ) {
        // Hint text color follows the thumb's progress along the track
        val textColor = remember(thumbAnimatableValue.value) {
            // The thumb fraction is stretched by endOfAnimationFraction and clamped. With
            // endOfAnimationFraction 0.5, a thumb at 0.25 gives 0.5, halfway between the two
            // colours, and any fraction from 0.5 up gives the end colour.
            derivedStateOf {
                lerp(
                    styles.hintTextStartColor,
                    styles.hintTextEndColor,
                    thumbAnimatableValue.value.div(styles.endOfAnimationFraction).coerceIn(0f..1f),
                )
            }
        }
        // The hint fades in on return to Idle but vanishes at once when leaving Idle, because the
        // Crossfade below shows the same text while Loading.
        AnimatedVisibility(
            visible = swipeToConfirmState == LoadState.Idle,
            enter = fadeIn(),
            exit = ExitTransition.None,
            modifier = Modifier.align(Alignment.Center)
        ) {
            AppText(
                text = hintText,
                style = AppTheme.typography.headline1.regular(),
                color = textColor.value,
            )
        }
        // Drawn after the hint so it paints above the text inside the Box. It uses the raw pixel
        // offset of the swipeable state rather than the 0..1 fraction.
        Thumb(
            modifier = Modifier,
            loadState = swipeToConfirmState,
            offsetPx = thumbSwipeableState.offset.value.roundToInt(),
            styles = styles,
        )
        // Only Loading shows content; Idle and Confirmed render nothing in this slot.
        Crossfade(
            targetState = swipeToConfirmState,
            label = "swipeToConfirmState",
            modifier = Modifier.align(Alignment.Center),
        ) { loadState ->
            when (loadState) {
                LoadState.Idle -> {}

                LoadState.Loading -> AppText(
                    text = hintText,
                    style = AppTheme.typography.headline1.regular(),
                    color = textColor.value,
                )

                LoadState.Confirmed -> {}
            }
        }
    }
}

/**
 * Renders one preview per Values instance supplied by SampleMenuProvider.
 */
@Composable
@Preview(showBackground = true)
private fun AppSwipeToConfirmPreview(
    @PreviewParameter(SampleMenuProvider::class) values: Values,
) {
    ComposeTheme {
        AppSwipeToConfirm(
            swipeToConfirmState = values.swipeToConfirmState,
            hintText = values.string,
            onConfirmRequested = {}
        )
    }
}

/**
 * Draws the thumb in one of two ways. Unfilled, a square of styles.height is translated by
 * offsetPx. Filled, the background is applied before a start padding equal to the offset, so the
 * painted shape stretches from the track start to the square and grows as the thumb moves. The
 * icon or spinner is always centred in the square.
 */
@Composable
private fun Thumb(
    modifier: Modifier = Modifier,
    loadState: LoadState,
    offsetPx: Int,
    styles: SwipeToConfirmStyles,
) {
    // Negative offsets are clamped to zero because padding needs a non-negative value.
    val startEdgeOffsetDp = with(LocalDensity.current) {
        (offsetPx.coerceAtLeast(0)).toDp()
    }
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .runIf(!styles.isThumbFilled) {
                // A placement offset shifts the square without changing its measured size;
                // negative offsetPx moves it left of the track start.
                offset { IntOffset(offsetPx, 0) }
            }
            .background(color = styles.thumbColor, shape = styles.thumbShape)
            .runIf(styles.isThumbFilled) {
                padding(start = startEdgeOffsetDp)
            }
            .requiredSize(styles.height)
    ) {
        Crossfade(
            targetState = loadState,
            label = "swipeToConfirmState",
            content = { state ->
                when (state) {
                    LoadState.Idle -> Icon(
                        styles.thumbStartIcon,
                        contentDescription = null,
                        tint = styles.thumbIconColor,
                    )

                    // The small progress indicator style is copied with its colour replaced by the
                    // surface colour.
                    LoadState.Loading -> AppPrimaryCircularProgressIndicator(
                        styles = AppProgressIndicatorDefaults.styles().small().copy(
                            color = AppTheme.colors.background.surface,
                        ),
                    )

                    LoadState.Confirmed -> Icon(
                        styles.thumbEndIcon,
                        contentDescription = null,
                        tint = styles.thumbIconColor
                    )
                }
            }
        )
    }
}

/**
 * Hosts the swipeable gesture and derives the End anchor from the measured track width, so the
 * thumb's right edge meets the track's end.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun Track(
    modifier: Modifier = Modifier,
    state: SwipeableState<EdgeSide>,
    offset: Float,
    enabled: Boolean,
    styles: SwipeToConfirmStyles,
    content: @Composable BoxScope.() -> Unit,
) {
    val density = LocalDensity.current
    var fullWidth by remember { mutableIntStateOf(value = 0) }
    val trackPadding = 0.dp
    // With trackPadding at 0 this is width minus thumb size. For example, a 1000px track and a
    // 56dp thumb at density 2.5 (140px) give an End anchor of 860px.
    val endOfTrackOffset = remember(fullWidth) {
        fullWidth - with(density) { (2 * trackPadding + styles.height).toPx() }
    }
    // From Start the threshold is snapThreshold; from End it is the complement, so both directions
    // flip at the same point. With snapThreshold 0.7, leaving Start needs 70% of the distance, and
    // leaving End needs 30% back, which is also the 70% mark.
    val thresholds = remember(styles) {
        { from: EdgeSide, _: EdgeSide ->
            if (from == EdgeSide.Start) FractionalThreshold(fraction = styles.snapThreshold)
            else FractionalThreshold(fraction = 1 - styles.snapThreshold)
        }
    }
    // Same stretch-and-clamp mapping as the hint text colour, driven by the offset fraction passed
    // in from the caller.
    val trackColor = remember(offset) {
        derivedStateOf {
            offset
                .div(styles.endOfAnimationFraction)
                .coerceIn(0f..1f)
                .let { interpolationFraction: Float ->
                    lerp(
                        start = styles.trackStartBackgroundColor,
                        stop = styles.trackEndBackgroundColor,
                        interpolationFraction,
                    )
                }
        }
    }
    // onSizeChanged sits first, so it records the laid-out width of the whole track. swipeable
    // comes before background, so drags anywhere on the track move the thumb. A fling faster than
    // swipeThreshold moves to the next anchor whatever the position.
    Box(
        modifier = modifier
            .onSizeChanged { fullWidth = it.width }
            .height(styles.height)
            .fillMaxWidth()
            .swipeable(
                state = state,
                anchors = mapOf(
                    0f to EdgeSide.Start,
                    endOfTrackOffset to EdgeSide.End,
                ),
                thresholds = thresholds,
                enabled = enabled,
                velocityThreshold = SwipeToConfirmDefaults.swipeThreshold,
                orientation = Orientation.Horizontal,
            )
            .background(color = trackColor.value, shape = styles.trackShape),
        contentAlignment = Alignment.TopStart,
        content = content,
    )
}

/**
 * How far the thumb is along the track: 0 at the start anchor, 1 at the end anchor.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun SwipeProgress<EdgeSide>.toThumbFraction(): Float {
    // A settled progress has from equal to to, and the fraction is then not used.
    val isSettled = from == to
    val isFromStart = from == EdgeSide.Start
    if (isSettled) {
        return if (isFromStart) 0f else 1f
    }
    // fraction runs from `from` toward `to`. Dragging away from Start at 0.3 gives 0.3; dragging
    // from End toward Start at 0.3 gives 0.7.
    return if (isFromStart) fraction else 1f - fraction
}
