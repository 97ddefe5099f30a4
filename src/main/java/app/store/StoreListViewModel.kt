/*
 * Holds a store-list screen's state in mutable state flows. Each flow is published only as a
 * read-only view, so outside code can observe it but not write to it. The list and the map each
 * get their own store-list state flow, both started from StoreListState.initial(), so they can
 * change independently.
 */
package app.store

import app.cart2.DeliveryDateSelectionPreviewLambda
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.UseCaseProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.storelist.StoreListState

open class StoreListViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getStoreListUseCase: UseCaseProvider,
    private val getStoreListForMapUseCase: UseCaseProvider
) : UiStateViewModel() {

    /**
     * Both this flow and its read-only view are private, so the list state is reachable only
     * inside this class.
     */
    private val mutableStores = MutableStateFlow(StoreListState.initial())
    private val stores: StateFlow<StoreListState> = mutableStores.asStateFlow()

    private val mutableStoresForMap = MutableStateFlow(StoreListState.initial())
    private val storesForMap: StateFlow<StoreListState> = mutableStoresForMap.asStateFlow()

    private val mutableStoreItems = MutableStateFlow<List<Any>>(emptyList())
    val storeItems: StateFlow<List<Any>> = mutableStoreItems.asStateFlow()

    /**
     * The flow's type is inferred from AppIcons, so only values of that type can be assigned
     * later.
     */
    private val mutableLoadState = MutableStateFlow(AppIcons)
    val loadState = mutableLoadState.asStateFlow()

    private val mutableMapResult = MutableStateFlow(DeliveryDateSelectionPreviewLambda())
    val mapResult = mutableMapResult.asStateFlow()
}
