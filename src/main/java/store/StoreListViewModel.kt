package store

import app.dispatch.DispatchersProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.paging.PagingData
import app.store3.StoreItemUiModel
import app.usecase.SearchFulfillmentUseCase
import app.state3.UiStateViewModel

/**
 * ViewModel for the store list screen.
 *
 * ## State hoisting
 * This ViewModel exposes immutable [pagingState] via [StateFlow].
 *
 * @param dispatchersProvider Coroutine dispatcher provider.
 * @param getStoreListUseCase Use case for store list operations.
 */
class StoreListViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getStoreListUseCase: SearchFulfillmentUseCase,
) : UiStateViewModel() {

    /** Mutable state used inside the ViewModel only. */
    private val mutableState: MutableStateFlow<PagingData<StoreItemUiModel>> = MutableStateFlow(value = PagingData.empty())

    /** Immutable state exposed publicly to be observed by the UI layer. */
    val pagingState: StateFlow<PagingData<StoreItemUiModel>> = mutableState

}
