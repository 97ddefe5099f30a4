package app.dispatch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * A [LaunchedEffect] that calls the suspend function [action] with a new [CoroutineScope]
 * every time the lifecycle is at least [min] and cancels it when the lifecycle
 * falls [below min][Lifecycle.State.isAtLeast].
 *
 * This is useful when you want to call [androidx.lifecycle.repeatOnLifecycle] from a composable.
 *
 * @param min The minimum lifecycle state to pass to [androidx.lifecycle.repeatOnLifecycle].
 * @param key When this changes the effect will be relaunched. Defaults to [Unit].
 * @param action The suspending function to execute every time the launched effect
 * enters a lifecycle state of at least [min].
 */
@Composable
internal fun RepeatOnLifecycleEffect(
    min: Lifecycle.State = Lifecycle.State.RESUMED,
    key: Any = Unit,
    action: suspend CoroutineScope.() -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed only on key, so a change in min or action alone does not restart the effect.
    LaunchedEffect(key) {
        // Suspends until the effect is cancelled. action restarts each time the state reaches min.
        lifecycleOwner.repeatOnLifecycle(min, action)
    }
}
