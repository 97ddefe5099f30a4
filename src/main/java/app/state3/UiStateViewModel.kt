/*
 * Base ViewModel that follows the progress of flows, keyed by the hashCode of a key flow.
 * Subclasses wrap their work flow with injectUiStateHandling or withLoading. On start this marks
 * the key Loading and raises a shared counter. On completion it records Success or Error and
 * lowers the counter. Failures can be caught and sent to mutableEvents. The UI reads per-flow
 * states from state, a loading flag from loading and failures from errors, and several other
 * properties return these same flows.
 */
package app.state3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.transformState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

abstract class UiStateViewModel : ViewModel() {
    /**
     * Number of tracked flows started but not yet completed, and loading is true while it is above
     * zero; each beginLoading must be matched by one endLoading.
     */
    private var pendingCount: Int = 0
    private val mutableState = MutableStateFlow<Map<Int, UiState>>(emptyMap())
    val state: StateFlow<Map<Int, UiState>> = mutableState.asStateFlow()
    val uiStates: StateFlow<Map<Int, UiState>> get() = state

    private val mutableLoading = MutableStateFlow(false)
    open val loading: StateFlow<Boolean> = mutableLoading
    open val isLoading: StateFlow<Boolean> get() = loading

    /**
     * Built with no replay and no buffer, so an error emitted while nobody collects is dropped.
     */
    protected val mutableEvents = MutableSharedFlow<Throwable?>()
    val errors: MutableSharedFlow<Throwable?> = mutableEvents
    val errorFlow: MutableSharedFlow<Throwable?> get() = mutableEvents
    val errorEvents: MutableSharedFlow<Throwable?> get() = mutableEvents

    protected fun <T> Flow<T>.trackLoading(): Flow<T> = this
            .onStart {
                beginLoading()
            }
            .onCompletion {
                endLoading()
            }

    protected fun <T> Flow<T>.injectUiStateHandling(
        flow: Flow<Any?>,
        emitErrors: Boolean = true,
        isSuspending: Boolean = false
    ): Flow<T> {
        return this
            .onStart {
                emitUiState(flow, UiState.Loading)
                beginLoading()
            }
            .onCompletion {
                // onCompletion gets null after normal completion and the throwable otherwise, so a
                // cancelled flow also gets an Error with a CancellationException.
                emitUiState(flow, if (it == null) UiState.Success else UiState.Error(it))
                endLoading()
            }
            .run {
                // catch is applied after onCompletion, so the state has already been set to Error.
                // With emitErrors false, the exception reaches the collector. With isSuspending
                // true, it is swallowed without being emitted.
                if (emitErrors) catch {
                    if (!isSuspending) {
                        mutableEvents.emit(it)
                    }
                } else this
            }
    }

    @JvmName("trackFlowLoading")
    protected fun <T> trackLoading(flow: Flow<T>): Flow<T> = flow.trackLoading()

    @JvmName("injectSourceUiStateHandling")
    protected fun <T> injectUiStateHandling(
        source: Flow<T>,
        flow: Flow<Any?>,
        emitErrors: Boolean = true,
        isSuspending: Boolean = false
    ): Flow<T> = source.injectUiStateHandling(flow, emitErrors, isSuspending)

    protected fun <T> Flow<T>.withLoading(
        flow: Flow<Any?>,
        emitErrors: Boolean = true,
        isSuspending: Boolean = false
    ): Flow<T> = injectUiStateHandling(flow, emitErrors, isSuspending)

    @JvmName("mapFlowState")
    fun <T, R> mapState(flow: StateFlow<T>, transform: (T) -> R): StateFlow<R> = flow.mapState(transform)

    fun <T, R> StateFlow<T>.mapState(transform: (T) -> R): StateFlow<R> =
        this.transformState(viewModelScope, transform)

    protected fun beginLoading() {
        // Example: two flows start, and the counter goes 0 to 1 (loading becomes true), then 1 to
        // 2. The first ends and it goes 2 to 1, so loading stays true. The second ends and it goes
        // 1 to 0, so loading becomes false.
        if (pendingCount == 0) {
            mutableLoading.value = true
        }
        pendingCount++
    }

    protected fun endLoading() {
        if (--pendingCount == 0) {
            mutableLoading.value = false
        }
    }

    @JvmName("emitFlowUiState")
    protected fun Flow<Any?>.emitUiState(uiState: UiState) = emitUiState(this, uiState)

    protected fun emitUiState(flow: Flow<Any?>, uiState: UiState) {
        // Callers must pass the same flow object to findUiState to read this entry back.
        val key = flow.hashCode()
        viewModelScope.launch {
            // Copies the current map and adds or replaces one key, so the StateFlow sees a new
            // map. The copy is taken when the launched coroutine runs, not when this method is
            // called.
            mutableState.emit(mutableState.value.toMutableMap().apply {
                this[key] = uiState
            })
        }
    }
}
