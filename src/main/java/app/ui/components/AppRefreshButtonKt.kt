package app.ui.components

import app.ui.components.AppRefreshButtonDefaults
import app.resources.R.drawable as AppDrawables
import app.resources.R.string as StringIds
import app.theme.ComposeTheme
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

/**
 * A refresh button with an icon and label.
 *
 * @param isRefreshing Indicates whether a refresh action is in progress.
 * @param onClickRefresh Invoked when the button is clicked; throttled internally to prevent rapid repeats.
 * @param modifier Modifier to be applied to the button layout.
 * @param iconRes Drawable resource ID for the refresh icon.
 * @param textRes String resource ID for the button label.
 * @param styles Defines icon size, text and disabled-text styles, plus spacing.
 * @param animation Rotation duration, initial and target values for the icon.
 */
@Composable
fun AppRefreshButton(
    isRefreshing: Boolean,
    onClickRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    iconRes: Int = AppDrawables.refreshIcon,
    textRes: Int = StringIds.refreshLabel,
    styles: AppRefreshButtonDefaults.Styles = AppRefreshButtonDefaults.styles(),
    animation: AppRefreshButtonDefaults.Animation = AppRefreshButtonDefaults.animation()
) {
    // Not keyed on animation, so a later change to initialValue does not reset this Animatable.
    val animatable = remember { Animatable(initialValue = animation.initialValue) }

    LaunchedEffect(key1 = isRefreshing) {
        if (isRefreshing) {
            // With infiniteRepeatable this call never returns. It runs until the effect is
            // cancelled because isRefreshing changed or the button left composition. For example,
            // 0 to 360 gives one full turn per durationMillis, jumping back to 0 each cycle.
            animatable.animateTo(
                targetValue = animation.targetValue,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = animation.durationMillis,
                        easing = LinearEasing
                    )
                )
            )
        } else {
            // Stop, then snap back, so the next refresh starts spinning from the initial angle,
            // not from wherever it halted.
            animatable.stop()
            animatable.snapTo(animation.initialValue)
        }
    }

    Row(
        modifier = modifier.composed {
            // Remembered inside composed, so each place this modifier is used keeps its own
            // timestamp across recompositions. It starts at 0, so the first click always passes.
            var lastClickTime by remember { mutableLongStateOf(0L) }
            // Disabled while refreshing, so the throttle only limits clicks between refreshes.
            clickable(enabled = !isRefreshing) {
                val now = System.currentTimeMillis()
                // Ignore clicks arriving within 500 ms of the previous accepted one
                if (now - lastClickTime >= 500L) {
                    lastClickTime = now
                    onClickRefresh()
                }
            }
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = when (isRefreshing) {
                true -> Modifier
                    .size(styles.iconSize)
                    .rotate(animatable.value)

                else -> Modifier.size(styles.iconSize)
            },
            tint = when (isRefreshing) {
                // The icon tint follows the text style colour, so the icon and label always change
                // together.
                true -> styles.disabledTextStyle.color
                else -> styles.textStyle.color
            }
        )
        Spacer(modifier = Modifier.size(styles.spacingBetweenIconAndText))
        Text(
            text = stringResource(textRes),
            style = when (isRefreshing) {
                true -> styles.disabledTextStyle
                else -> styles.textStyle
            }
        )
    }
}

@Preview
@Composable
private fun AppRefreshButtonPreview(
    @PreviewParameter(AppRefreshButtonPreviewProvider::class) previewData: AppRefreshButtonPreviewProvider.AppRefreshButtonPreviewData
) {
    ComposeTheme {
        Surface {
        }
    }
}
