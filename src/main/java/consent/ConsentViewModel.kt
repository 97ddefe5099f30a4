/*
 * Keeps consent screen state in a StateFlow that starts as an empty string list, and offers a
 * SharedFlow for one-off consent events; only this view model can write to either.
 */
package consent

import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.UpdateConsentUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

open class ConsentViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val updateConsentUseCase: UpdateConsentUseCase,
) : UiStateViewModel() {

    private val mutableConsentState = MutableStateFlow<Any>(emptyList<String>())
    val consentState = mutableConsentState.asStateFlow()

    /**
     * With no replay, events emitted while nothing collects are dropped.
     */
    private val mutableConsentEvents = MutableSharedFlow<Any?>()
    val consentEvents = mutableConsentEvents.asSharedFlow()
}
