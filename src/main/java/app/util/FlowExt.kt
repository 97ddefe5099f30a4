package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

@Composable
fun <T> Flow<T>.collectAsEffect(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend (T) -> Unit,
) {
    // Keyed on Unit, so collection starts once and is cancelled only when this leaves composition.
    // A new receiver flow, context or block on recomposition does not restart it. Collected in the
    // effect itself, so it subscribes before the effects composed after it run: a child launched
    // here started a dispatch later and missed events that those effects' work emitted meanwhile.
    LaunchedEffect(Unit) {
        onEach(block)
            .flowOn(context)
            .collect()
    }
}

fun <T> MutableStateFlow<T>.setValueIfChanged(
    value: T,
    onChange: (T) -> Unit = ::doNothing,
) {
    // Equality check, so onChange runs only when the stored value actually changes, and an equal
    // value is not re-emitted.
    if (this.value != value) {
        this.value = value
        onChange(value)
    }
}

fun <T> updateState(stateFlow: MutableStateFlow<T>, value: T) = stateFlow.setValueIfChanged(value)

private fun doNothing(value: Any?): Unit = Unit

fun <T, R> StateFlow<T>.transformState(scope: CoroutineScope, transform: (T) -> R): StateFlow<R> {
    // The seed is computed synchronously from the current value, so the result holds a value at
    // once. Eager sharing keeps it running until scope is cancelled.
    return mapLatest { transform(it) }.stateIn(scope, SharingStarted.Eagerly, transform(value))
}

fun <T> MutableStateFlow<T>.updateValue(value: T) {
    this.value = value
}
