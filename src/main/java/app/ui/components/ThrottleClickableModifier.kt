package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Click modifier that throttles rapid clicks.
 *
 * Ignores clicks that follow the last handled click within [throttleMillis] milliseconds,
 * using internal state.
 *
 * @param enabled Whether the component is enabled for interaction.
 * @param throttleMillis Minimum time between successive click events.
 * @param onClick Callback to invoke; will not be called when throttled.
 */
fun Modifier.throttleClickable(
    enabled: Boolean = true,
    throttleMillis: Long = 500L,
    onClick: () -> Unit,
): Modifier = composed {
    // Starts at 0, so the first click always passes. The state is kept separately for each element
    // using this modifier.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    clickable(
        enabled = enabled,
        onClick = {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.longValue >= throttleMillis) {
                // Updated only on handled clicks. With 500 ms, clicks at t, t+300 and t+600 run
                // onClick at t and t+600.
                lastClickTime.longValue = currentTime
                onClick()
            }
        }
    )
}
