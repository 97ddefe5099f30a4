/*
 * Backs an order-tracking screen: it loads paged orders per status tab, the checkout analytics
 * list and store open-hours checks for reordering, and exposes each as a read-only flow. Every
 * fetch method builds a flow from a use case taken with get(), moves upstream work to the IO
 * dispatcher and launches it in viewModelScope, so collection stops when the view model is
 * cleared. Paged results are mapped to OrderUiModel and routed into one of four StateFlows chosen
 * by status. selectedStatus holds the chosen filter, where null means all orders.
 */
package app.orders.ui

import dagger.Lazy as a_2
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.dispatch.DispatchersProvider
import app.resources.R.string as ResourceIds
import app.state3.UiStateViewModel
import app.store3.OrderAgainEvent
import app.store3.toOrderUiModel
import app.store3.OrderUiModel
import app.store3.OrdersFilterUiModel
import app.typography.isOpenForMethod
import app.usecase.GetCartSummaryUseCase
import app.usecase.GetOrdersUseCase
import app.usecase.GetOrdersUseCase2
import app.usecase.GetStoreUseCase
import com.dalnotec.template.core.model.OrderPurchaseAnalyticsModel
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OrderTrackingViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getOrderListUseCase: a_2<GetOrdersUseCase>,
    private val getStoreDetailUseCase: a_2<GetStoreUseCase>,
    private val getOrderPurchaseAnalyticsListUseCase: a_2<GetCartSummaryUseCase>,
    private val deleteOrderPurchaseAnalyticsByIdsUseCase: a_2<GetOrdersUseCase2>,
) : UiStateViewModel() {

    /**
     * Null stands for the all-orders filter, which matches the first entry of orderFilters.
     */
    private val _selectedStatus = MutableStateFlow<OrderTrackingStatus?>(null)
    val selectedStatus: StateFlow<OrderTrackingStatus?> = _selectedStatus.asStateFlow()

    /**
     * Each of the four paging flows starts empty and is replaced whole by fetchOrdersForTabTapped.
     * A null status, or any status not matched there, lands in this one.
     */
    private val _defaultState = MutableStateFlow(PagingData.empty<OrderUiModel>())
    val defaultState: StateFlow<PagingData<OrderUiModel>> = _defaultState.asStateFlow()

    private val _ongoingState = MutableStateFlow(PagingData.empty<OrderUiModel>())
    val ongoingState: StateFlow<PagingData<OrderUiModel>> = _ongoingState.asStateFlow()

    private val _completedState = MutableStateFlow(PagingData.empty<OrderUiModel>())
    val completedState: StateFlow<PagingData<OrderUiModel>> = _completedState.asStateFlow()

    private val _canceledState = MutableStateFlow(PagingData.empty<OrderUiModel>())
    val canceledState: StateFlow<PagingData<OrderUiModel>> = _canceledState.asStateFlow()

    private val _orderAnalyticsState = MutableStateFlow<List<OrderPurchaseAnalyticsModel>>(emptyList())
    val orderAnalyticsState: StateFlow<List<OrderPurchaseAnalyticsModel>> = _orderAnalyticsState.asStateFlow()

    /**
     * There is no replay, so a result emitted while nothing collects is lost; the screen must be
     * collecting before checkIfStoreIsOpenTapped runs.
     */
    private val _storeHoursStatusFetchResult = MutableSharedFlow<Any>()
    val storeHoursStatusFetchResult: SharedFlow<Any> = _storeHoursStatusFetchResult.asSharedFlow()

    /**
     * The first entry, with a null status, is what handleTabSelection falls back to whenever no
     * filter matches.
     */
    val orderFilters: List<OrdersFilterUiModel> = listOf(
        OrdersFilterUiModel(ResourceIds.ordersFilterAll, null),
        OrdersFilterUiModel(ResourceIds.ordersFilterOngoing, OrderTrackingStatus.Ongoing()),
        OrdersFilterUiModel(ResourceIds.ordersFilterCompleted, OrderTrackingStatus.Completed()),
        OrdersFilterUiModel(ResourceIds.ordersFilterCanceled, OrderTrackingStatus.Canceled())
    )

    fun selectOrderFilter(filter: OrderTrackingStatus?) {
        _selectedStatus.value = filter
    }

    /**
     * Each call launches a new collector in viewModelScope, and earlier collectors for the same
     * status keep emitting into the same state flow until the scope ends.
     */
    fun fetchOrdersForTabTapped(
        status: OrderTrackingStatus?,
        limit: Int = 25,
        refresh: Boolean = false
    ) {
        // cachedIn keeps the paged data in viewModelScope so it can be collected again, and
        // distinctUntilChanged skips a repeat of the previous PagingData.
        getOrderListUseCase.get()(
            limit = limit,
            orderStatus = status,
            refresh = refresh
        )
            .cachedIn(viewModelScope)
            .distinctUntilChanged()
            .onEach { result ->
                val state = result.map { source ->
                    source.toOrderUiModel()
                }
                // Routing uses type checks, so Completed() fills completedState while a null
                // status goes to _defaultState.
                when (status) {
                    is OrderTrackingStatus.Ongoing -> _ongoingState.emit(state)
                    is OrderTrackingStatus.Completed -> _completedState.emit(state)
                    is OrderTrackingStatus.Canceled -> _canceledState.emit(state)
                    else -> _defaultState.emit(state)
                }
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * catch sits after onEach, so it forwards failures from both the use case flow and the emit
     * step to errorEvents.
     */
    fun fetchCheckoutCart() {
        getOrderPurchaseAnalyticsListUseCase.get()()
            .onEach { data -> _orderAnalyticsState.emit(data) }
            .catch { throwable -> errorEvents.emit(throwable) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * Only the ongoing list is cleared; the other three keep their last PagingData.
     */
    fun resetState() {
        viewModelScope.launch {
            _ongoingState.emit(PagingData.empty())
        }
    }

    fun checkIfStoreIsOpenTapped(orderUiModel: OrderUiModel) {
        getStoreDetailUseCase.get().observeStore(orderUiModel.storeId)
            .injectUiStateHandling(
                flow = storeHoursStatusFetchResult
            )
            .onEach { data ->
                val result = when (data.isOpenForMethod(orderUiModel.fulfillmentMethod)) {
                    // Only a definite true offers a reorder; any other result emits Dismiss, which opens
                    // the store-closed dialog.
                    true -> OrderAgainEvent.Reorder(orderUiModel.id)
                    else -> OrderAgainEvent.Dismiss
                }
                // With default MutableSharedFlow settings, this suspends until every current
                // collector takes the event.
                _storeHoursStatusFetchResult.emit(result)
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * The flow's values are discarded: launchIn only collects it so its work runs, and its errors
     * go to errorEvents.
     */
    fun deleteOrderPurchaseAnalytics(orderIds: List<String>) {
        deleteOrderPurchaseAnalyticsByIdsUseCase.get().getOrdersByIds(orderIds)
            .catch { throwable -> errorEvents.emit(throwable) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * For example, tabFilter = Completed with handleOrderFilter = false selects Completed and
     * returns its filter. With handleOrderFilter = true and initialStatus = Ongoing, it returns
     * the Ongoing filter and leaves selectedStatus unchanged. If both statuses are null, it
     * returns the all filter.
     */
    fun handleTabSelection(
        tabFilter: OrderTrackingStatus?,
        initialStatus: OrderTrackingStatus?,
        handleOrderFilter: Boolean
    ): OrdersFilterUiModel {
        return when {
            tabFilter != null && !handleOrderFilter -> {
                selectOrderFilter(tabFilter)
                // find compares with ==, so a status that does not equal any entry in orderFilters
                // falls back to the all filter.
                orderFilters.find { filter -> filter.orderStatus == tabFilter } ?: orderFilters.first()
            }
            initialStatus != null -> {
                orderFilters.find { filter -> filter.orderStatus == initialStatus } ?: orderFilters.first()
            }
            else -> orderFilters.first()
        }
    }
}
