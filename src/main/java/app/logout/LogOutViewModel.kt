/*
 * Runs logout as a single chained flow on the provided dispatcher. The steps are:
 * deleteLastActiveCartUseCase, then clearOrderPurchaseAnalyticsUseCase, then logOutUseCase, and
 * last, setting the auth status to Anonymous. When the chain finishes, it publishes a
 * LogoutCompleteEventModel on logOutEvents. Each logOut call launches its own independent chain in
 * viewModelScope, so that chain is cancelled when the ViewModel is cleared.
 */
package app.logout

import app.address.LogoutCompleteEventModel
import app.dispatch.DispatchersProvider
import app.usecase.UseCaseProvider
import app.usecase.GetCartCountUseCase
import app.usecase.ObserveActiveCartUseCase
import app.usecase.ObserveCategoryUseCase
import app.usecase.SetAuthStatusUseCase
import androidx.lifecycle.viewModelScope
import com.dalnotec.template.core.model.AuthStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import app.state3.UiStateViewModel

abstract class LogOutViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val logOutUseCase: UseCaseProvider<ObserveCategoryUseCase>,
    private val updateAuthStatusUseCase: UseCaseProvider<SetAuthStatusUseCase>,
    private val deleteLastActiveCartUseCase: UseCaseProvider<ObserveActiveCartUseCase>,
    private val clearOrderPurchaseAnalyticsUseCase: UseCaseProvider<GetCartCountUseCase>
) : UiStateViewModel() {

    /**
     * Has no replay or buffer. An event emitted while nobody collects is lost, and with collectors
     * the emit suspends until they take it.
     */
    private val mutableLogOutEvents = MutableSharedFlow<LogoutCompleteEventModel>()
    val logOutEvents: SharedFlow<LogoutCompleteEventModel> = mutableLogOutEvents.asSharedFlow()

    fun logOut(
        forceLogout: Boolean = false,
        guest: Boolean = false
    ) {
        // flatMapConcat starts each step per value from the step before, in order. The first three
        // steps catch errors and emit Unit, so a failing step still lets the next one run. Setting
        // the status has no such catch. onCompletion runs after success or failure, so the event
        // carries forceLogout and guest either way.
        deleteLastActiveCartUseCase.get().observe()
            .catch { emit(Unit) }
            .flatMapConcat { clearOrderPurchaseAnalyticsUseCase.get().observeCartCount().catch { emit(Unit) } }
            .flatMapConcat { logOutUseCase.get().observe().catch { emit(Unit) } }
            .flatMapConcat { updateAuthStatusUseCase.get().setAuthStatus(AuthStatus.Anonymous) }
            .injectUiStateHandling(
                flow = logOutEvents,
                emitErrors = true
            )
            .onCompletion { mutableLogOutEvents.emit(LogoutCompleteEventModel(forceLogout, guest)) }
            .flowOn(dispatchersProvider.dispatcher())
            .launchIn(viewModelScope)
    }
}
