/*
 * Holds the consent screen's output as two flows: a state list of consent items, starting empty,
 * and a stream of one-off consent events, each exposed read-only.
 */
package account.consent

import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.AddressSyncUseCase
import app.usecase.UpdateConsentUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

open class ConsentViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val updateConsentUseCase: UpdateConsentUseCase,
    private val getUserConsentUseCase: AddressSyncUseCase
) : UiStateViewModel() {

    private val _consentState = MutableStateFlow<List<ConsentItem>>(emptyList())
    val consentState: StateFlow<List<ConsentItem>> = _consentState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector takes it.
     */
    private val _consentEvents = MutableSharedFlow<ConsentEvent>()
    val consentEvents: SharedFlow<ConsentEvent> = _consentEvents.asSharedFlow()
}
