/*
 * Holds the state and one-shot events for reordering a past order, each exposed as a read-only
 * flow backed by a private mutable one. The reorder call chains use-case flows in sequence: load
 * the order, run the active-cart observe call, load the cart by the order's id and pair it with
 * store details, then emit a ReorderSuccessModel on reorderSuccess. Use cases arrive wrapped in
 * dagger Lazy (aliased a_2), so each is built only at its first get(). The chain runs on the IO
 * dispatcher and is tied to viewModelScope, so clearing the view model cancels it.
 */
package app.reorder

import dagger.Lazy as a_2
import androidx.lifecycle.viewModelScope
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.ReorderSuccessModel
import app.dispatch.DispatchersProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.state3.UiStateViewModel
import androidx.paging.PagingData
import app.store3.StoreItemUiModel
import app.usecase.GetAddressByIdUseCase
import app.usecase.GetCartUseCase
import app.usecase.GetOrderDetailsUseCase
import app.usecase.GetOrderUseCase
import app.usecase.GetOrderUseCase2
import app.usecase.GetOrdersUseCase
import app.usecase.GetStoreUseCase
import app.usecase.ObserveActiveCartUseCase
import usecase.ReorderUseCase

open class ReorderViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val reorderUseCase: a_2<ReorderUseCase>,
    private val updateLocalActiveCartUseCase: a_2<GetCartUseCase>,
    private val getStoreDetailUseCase: a_2<GetStoreUseCase>,
    private val getOrderListUseCase: a_2<GetOrdersUseCase>,
    private val getOrderDetailsUseCase: a_2<GetOrderUseCase>,
    private val cancelOrderUseCase: a_2<GetOrderDetailsUseCase>,
    private val completeOrderUseCase: a_2<app.usecase.ReorderUseCase>,
    private val getPaymentInfoUseCase: a_2<GetOrderUseCase2>,
    private val getAddressDetailUseCase: a_2<GetAddressByIdUseCase>,
    private val deleteLastActiveCartUseCase: a_2<ObserveActiveCartUseCase>,
) : UiStateViewModel() {
    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the value,
     * and a value emitted while nobody collects is lost.
     */
    private val _reorderSuccess = MutableSharedFlow<ReorderSuccessModel>()
    val reorderSuccess: SharedFlow<ReorderSuccessModel> = _reorderSuccess.asSharedFlow()

    /**
     * The store list starts from an empty PagingData, never null, so collectors always
     * receive a value at once.
     */
    private val _storeListState = MutableStateFlow(PagingData.empty<StoreItemUiModel>())
    val storeListState: StateFlow<PagingData<StoreItemUiModel>> = _storeListState.asStateFlow()

    /**
     * Starts as null; a StateFlow keeps only its latest value and drops a new value equal to the
     * current one.
     */
    private val _orderDetails = MutableStateFlow<Any?>(null)
    val orderDetails: StateFlow<Any?> = _orderDetails.asStateFlow()

    private val _paymentInfo = MutableStateFlow<Any?>(null)
    val paymentInfo: StateFlow<Any?> = _paymentInfo.asStateFlow()

    private val _addressDetail = MutableStateFlow<Any?>(null)
    val addressDetail: StateFlow<Any?> = _addressDetail.asStateFlow()

    /**
     * Event flows here keep no replay, so a subscriber that attaches late misses earlier events.
     */
    private val _cancelOrderEvent = MutableSharedFlow<Any>()
    val cancelOrderEvent: SharedFlow<Any> = _cancelOrderEvent.asSharedFlow()

    private val _completeOrderEvent = MutableSharedFlow<Any>()
    val completeOrderEvent: SharedFlow<Any> = _completeOrderEvent.asSharedFlow()

    private val _storeDetail = MutableStateFlow<Any?>(null)
    val storeDetail: StateFlow<Any?> = _storeDetail.asStateFlow()

    private val _errorEvent = MutableSharedFlow<Any>()
    val errorEvent: SharedFlow<Any> = _errorEvent.asSharedFlow()

    /**
     * Overrides the loading flow of UiStateViewModel and starts as false.
     */
    private val _isLoading = MutableStateFlow(false)
    override val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Each call launches its own collection, so two calls run two chains side by side. Because of
     * flatMapConcat, every value the observe call emits re-runs the cart and store steps for the
     * same order. Its catch turns a failure into one Unit, and the map swaps that for the order,
     * so the chain goes on.
     */
    fun reorder(orderId: String, reorderEntryPoint: AnalyticsOrderAgainEntryPointParam) {
        // Clear the last active cart, then store the reordered cart locally and load its store.
        val orderDetailsFlow =
            reorderUseCase.get()
                .invoke(orderId)
                .flatMapConcat { orderDetails ->
                    deleteLastActiveCartUseCase
                        .get()
                        .observe()
                        .catch { emit(Unit) }
                        .map { orderDetails }
                }.flatMapConcat { orderDetails ->
                    val cartFlow =
                        updateLocalActiveCartUseCase.get()
                            .invoke(orderDetails.id.orEmpty())
                            .catch { emit(Unit) }
                    val storeDetailsFlow =
                        getStoreDetailUseCase.get().observeStore(
                            orderDetails.fulfillment?.from?.storeId.orEmpty(),
                        )
                    // combine emits nothing until the cart flow and the store flow have each
                    // emitted once. The cart value is ignored and only its timing counts, and its
                    // catch lets a failed cart load still emit. A store failure is not caught at
                    // this point.
                    cartFlow
                        .combine(storeDetailsFlow) { _, storeDetails ->
                            (orderDetails to storeDetails)
                        }
                }

        val finalFlow = orderDetailsFlow.injectUiStateHandling(reorderSuccess)
        // flowOn moves everything above it onto the IO dispatcher, onEach included. The model
        // always uses an ASAP schedule and the ORDER_AGAIN source. cartId falls back through
        // orEmpty, but deliveryAddressId stays null when fulfillment or its destination is null.
        finalFlow
            .onEach { (orderDetails, storeDetails) ->
                _reorderSuccess.emit(
                    ReorderSuccessModel(
                        cartId = orderDetails.id.orEmpty(),
                        deliveryAddressId = orderDetails.fulfillment?.to?.addressId,
                        fulfillmentMethod = orderDetails.fulfillment?.method,
                        orderSchedule = OrderScheduleModel.Asap,
                        store = storeDetails,
                        analyticsOrderSource = AnalyticsOrderSourceParam.ORDER_AGAIN,
                        analyticsOrderAgainEntryPoint = reorderEntryPoint,
                    ),
                )
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }
}
