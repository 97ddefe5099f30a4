package m8

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.DeleteAccountUseCase
import app.usecase.GetOrdersUseCase
import app.usecase.SetAuthStatusUseCase
import app.usecase.UseCaseProvider
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.OrderModel
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.components.TimedMessageState

/**
 * The account deletion screen's state: the user's ongoing orders, which block the deletion, and
 * the deletion itself, after which the user is signed out.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DeleteAccountUiHelper(
    private val dispatchersProvider: DispatchersProvider,
    private val getOrderListUseCase: UseCaseProvider<GetOrdersUseCase>,
    private val deleteAccountUseCase: UseCaseProvider<DeleteAccountUseCase>,
    private val updateAuthStatusUseCase: UseCaseProvider<SetAuthStatusUseCase>,
) : UiStateViewModel() {

    private val toastState = TimedMessageState()

    /** Each value after the first starts a new load of the ongoing orders: the first load waits for [refreshItems]. */
    private val refreshRequests = MutableStateFlow(0)

    private val pagedItems: Flow<PagingData<OrderModel>> = refreshRequests.filter { it > 0 }.flatMapLatest {
        getOrderListUseCase.get()(orderStatus = OrderTrackingStatus.Ongoing(), refresh = true)
    }

    private val deleteAccountSuccessEvent = MutableSharedFlow<Unit>()

    private val navigateBackEvent = MutableSharedFlow<Unit>()

    fun toastState(): TimedMessageState = toastState

    fun pagedItems(): Flow<PagingData<OrderModel>> = pagedItems

    fun deleteAccountSuccessEvent(): SharedFlow<Unit> = deleteAccountSuccessEvent.asSharedFlow()

    fun navigateBackEvent(): SharedFlow<Unit> = navigateBackEvent.asSharedFlow()

    fun refreshItems() {
        refreshRequests.value++
    }

    /**
     * Deletes the account, then signs the user out; a failure leaves the screen.
     */
    fun deleteAccount() {
        deleteAccountUseCase.get()()
            .flatMapConcat { updateAuthStatusUseCase.get().setAuthStatus(AuthStatus.Anonymous) }
            .onEach { deleteAccountSuccessEvent.emit(Unit) }
            .catch { navigateBackEvent.emit(Unit) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }
}
