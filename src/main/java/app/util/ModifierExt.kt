/*
 * Compose UI helpers. The first is a click modifier with an unbounded ripple sized from
 * iconButtonSize. The second is a tab indicator modifier that animates its width and left edge
 * toward the selected tab, inset on both sides. The third is a vertical arrangement that stacks
 * items from the top and pins the last one to the bottom.
 */
package app.util

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.TabPosition
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * The ripple radius is half of this, 20dp.
 */
val iconButtonSize = 40.dp

fun Modifier.clickableIconButton(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    // Remembered inside composed so each modified element keeps one interaction source across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = ripple(bounded = false, radius = (iconButtonSize / 2)),
        enabled = enabled,
        role = Role.Button,
        onClick = onClick
    )
}

/**
 * Both animations are 250ms tweens toward the tab's bounds shrunk by the inset. For a tab at left
 * 100dp, width 80dp, inset 8dp, the indicator settles at x 108dp with width 64dp.
 */
fun Modifier.customTabIndicatorOffset(currentTabPosition: TabPosition, horizontalInset: Dp) = composed(
    inspectorInfo = if (isDebugInspectorInfoEnabled) {
        {
            name = "customTabIndicatorOffset"
            value = currentTabPosition
        }
    } else {
        // Skips building inspector data when debug inspection is off.
        NoInspectorInfo
    },
    factory = {
        val indicatorWidth by animateDpAsState(
            targetValue = currentTabPosition.width - (horizontalInset * 2),
            animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing), label = ""
        )
        val indicatorOffset by animateDpAsState(
            targetValue = currentTabPosition.left + horizontalInset,
            animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing), label = ""
        )

        fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset { IntOffset(x = indicatorOffset.roundToPx(), y = 0) }
            .width(indicatorWidth)
    }
)

/**
 * Remembered without keys, so one arrangement object is reused for the life of this composition.
 */
@Composable
fun stickyFooterArrangement(): Arrangement.Vertical = remember {
    object : Arrangement.Vertical {
        override fun Density.arrange(
            totalSize: Int,
            sizes: IntArray,
            outPositions: IntArray
        ) {
            var currentY = 0
            // Every item except the last is placed end to end from the top. For totalSize 500 and
            // sizes [100, 50, 80], the positions are 0, 100 and 420. With a single item, that item
            // goes to the bottom.
            sizes.forEachIndexed { index, height ->
                if (index == sizes.lastIndex) {
                    // Last item pinned to very bottom
                    outPositions[index] = totalSize - height
                } else {
                    outPositions[index] = currentY
                    currentY += height
                }
            }
        }
    }
}
