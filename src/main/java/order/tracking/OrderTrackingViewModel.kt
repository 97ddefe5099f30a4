/*
 * Holds the order tracking screen's state as read-only state flows. The tracking status starts at
 * All. Four list states for orders, filter, sort and error each start from
 * StoreListState.defaultState(). Writes go through the private mutable flows, so only this class
 * can change them.
 */
package order.tracking

import app.dispatch.DispatchersProvider
import app.store.StoreListState
import app.usecase.GetOrdersUseCase
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.state3.UiStateViewModel

open class OrderTrackingViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getOrderListUseCase: GetOrdersUseCase,
) : UiStateViewModel() {

    private val mutableTrackingStatus = MutableStateFlow<OrderTrackingStatus>(OrderTrackingStatus.All)
    val trackingStatus = mutableTrackingStatus.asStateFlow()

    private val mutableOrderListState = MutableStateFlow(StoreListState.defaultState())
    val orderListState = mutableOrderListState.asStateFlow()

    /**
     * Each list state has its own flow, so updating one never emits on the others.
     */
    private val mutableFilterState = MutableStateFlow(StoreListState.defaultState())
    val filterState = mutableFilterState.asStateFlow()

    private val mutableSortState = MutableStateFlow(StoreListState.defaultState())
    val sortState = mutableSortState.asStateFlow()

    private val mutableErrorState = MutableStateFlow(StoreListState.defaultState())
    val errorState = mutableErrorState.asStateFlow()
}
