/*
 * Loads an order together with its store and country code, turns each result into an
 * OrderTrackingUiModel, and pushes it through resultEvents, where trackedOrder keeps the latest
 * one. loadOrderDetails is the only path that assigns the lateinit countryCode and
 * storeDetailModel. loadOrder, completeOrder and refreshOrderWithAnalytics read both, so they
 * depend on that method having emitted first. Orders in Cart status start
 * updateLocalActiveCartUseCase as a side job, and recalled orders also send a Triple to loadEvents
 * through emitOrderDetails. Payment info and the address list go into their own state flows. Each
 * loader launches its pipeline in viewModelScope on the io dispatcher and returns at once.
 */
package app.orders.checkout

import app.usecase.UseCaseProvider
import androidx.lifecycle.viewModelScope
import app.brand.AddressItemUiModel
import app.dispatch.DispatchersProvider
import app.errors2.CancelledSignal
import app.errors2.TimeoutSignal
import app.state3.UiStateViewModel
import app.store3.DeliveryAddress
import app.store3.buildOrderDetailsState
import app.store3.OrderTrackingUiModel
import app.store3.toPaymentInfoUiModel
import app.store3.PaymentInfoUiModel
import app.store3.isCashPayment
import app.typography.isOpenForMethod
import app.usecase.DynamicBaseUrlUseCase
import app.usecase.GetCartSummaryUseCase
import app.usecase.GetCartUseCase
import app.usecase.GetOrderDetailsUseCase
import app.usecase.GetOrderUseCase
import app.usecase.GetOrderUseCase2
import app.usecase.GetOrdersUseCase2
import app.usecase.GetStoreUseCase
import app.usecase.ReorderUseCase
import app.util.isTrue
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderDetailsModel
import com.dalnotec.template.core.model.OrderStatus
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.StoreDetailModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.zip
import ui.components.TimedMessageState

/**
 * Every dependency is a UseCaseProvider, and get() is called at each use rather than once at
 * construction.
 */
class OrderDetailsViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getOrderDetailsUseCase: UseCaseProvider<GetOrderUseCase>,
    private val getStoreDetailUseCase: UseCaseProvider<GetStoreUseCase>,
    private val getCountryCodeUseCase: UseCaseProvider<DynamicBaseUrlUseCase>,
    private val getPaymentInfoUseCase: UseCaseProvider<GetOrderUseCase2>,
    private val completeOrderUseCase: UseCaseProvider<ReorderUseCase>,
    private val updateLocalActiveCartUseCase: UseCaseProvider<GetCartUseCase>,
    private val cancelOrderUseCase: UseCaseProvider<GetOrderDetailsUseCase>,
    private val getOrderPurchaseAnalyticsListUseCase: UseCaseProvider<GetCartSummaryUseCase>,
    private val deleteOrderPurchaseAnalyticsByIdsUseCase: UseCaseProvider<GetOrdersUseCase2>,
) : UiStateViewModel() {
    /**
     * Assigned only inside the combine lambda of loadOrderDetails, from the base URL flow, with a
     * null URL stored as an empty string.
     */
    private lateinit var countryCode: String
    val tracker = TimedMessageState()

    private val countryCodeState = MutableStateFlow<String?>(null)
    val countryCodeFlow: StateFlow<String?> = countryCodeState.asStateFlow()

    private val paymentInfoState = MutableStateFlow<PaymentInfoUiModel?>(null)
    val paymentInfoFlow: StateFlow<PaymentInfoUiModel?> = paymentInfoState.asStateFlow()

    /**
     * Has no replay, so a Triple emitted while nothing collects loadEventsFlow is dropped.
     */
    private val loadEvents = MutableSharedFlow<Triple<RecallAction, OrderDetailsModel, StoreDetailModel>>()
    val loadEventsFlow: SharedFlow<Triple<RecallAction, OrderDetailsModel, StoreDetailModel>> = loadEvents.asSharedFlow()

    /**
     * Carries both OrderTrackingUiModel values and a Unit marker from completeOrder, hence the
     * element type Any. With no replay and no buffer, emit suspends until every current collector
     * has taken the value, including the one behind trackedOrder.
     */
    private val resultEvents = MutableSharedFlow<Any>()
    val resultEventsFlow: SharedFlow<Any> = resultEvents.asSharedFlow()

    /**
     * Declared after resultEvents, so that field is already initialized here. Eagerly starts
     * collecting at construction, so models emitted before any UI subscribes still land here,
     * while Unit markers are filtered out. The value is null until the first model arrives.
     */
    val trackedOrder: StateFlow<OrderTrackingUiModel?> = resultEventsFlow.filterIsInstance<OrderTrackingUiModel>()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Filled with the list paired with each order in loadOrderDetails and
     * refreshOrderWithAnalytics, and it stays empty until one of them emits.
     */
    private val userAddressesState = MutableStateFlow<List<Any>>(emptyList())
    val userAddressesFlow: StateFlow<List<Any>> = userAddressesState.asStateFlow()

    private lateinit var storeDetailModel: StoreDetailModel

    fun isMethodAvailable(method: FulfillmentMethod): Boolean {
        // The store details are only known once an order has been loaded.
        val model = if (::storeDetailModel.isInitialized) storeDetailModel else null
        // isTrue receives null while no store is loaded, otherwise the store's own answer for this
        // method.
        return isTrue(
            model?.let {
                it.isOpenForMethod(method)
            }
        )
    }

    /**
     * Wraps the order source so that every order passes through CartStatusCollector before it
     * reaches the downstream collector.
     */
    private class CartStatusFlow(
        private val source: Flow<OrderDetailsModel>,
        private val viewModel: OrderDetailsViewModel
    ) : Flow<OrderDetailsModel> {
        override suspend fun collect(collector: FlowCollector<OrderDetailsModel>) {
            source.collect(
                CartStatusCollector(
                    delegate = collector,
                    viewModel = viewModel
                )
            )
        }
    }

    private class CartStatusCollector(
        private val delegate: FlowCollector<OrderDetailsModel>,
        private val viewModel: OrderDetailsViewModel
    ) : FlowCollector<OrderDetailsModel> {
        override suspend fun emit(value: OrderDetailsModel) {
            // A Cart order starts a separate job in viewModelScope with its id, or an empty string
            // when the id is null. The empty catch swallows that job's errors, and the job does
            // not delay forwarding.
            if (value.orderStatus == OrderStatus.Cart) {
                viewModel
                    .updateLocalActiveCartUseCase
                    .get()
                    .invoke(value.id.orEmpty())
                    .catch { }
                    .launchIn(viewModel.viewModelScope)
            }
            // Every order is forwarded unchanged, whatever its status.
            delegate.emit(value)
        }
    }

    private fun createViewState(
        storeDetails: StoreDetailModel,
        orderDetails: OrderDetailsModel,
        countryCode: String,
        userAddressList: List<AddressItemUiModel>,
        deliveryAddress: DeliveryAddress?
    ): OrderTrackingUiModel {
        // A null fulfillment or destination gives a null addressId.
        val addressId = orderDetails.fulfillment?.to?.addressId
        // find returns the first address with an equal id, or null when none matches, and in that
        // case no address item is passed on.
        val mappedAddress = userAddressList.find { it.id == addressId }
        return orderDetails.buildOrderDetailsState(
            countryCode = countryCode,
            storeDetailModel = storeDetails,
            addressItem = mappedAddress,
            // The payment info may not have loaded yet; the order knows its own payment method.
            requiresConfirmation = deliveryAddress.isCashPayment() || orderDetails.paymentMethod == PaymentMethod.CASH
        )
    }

    /**
     * Emits to loadEvents once per emission of the cart flow for this order id, always with the
     * Triple captured at call time, so the values that flow emits are ignored.
     */
    private fun emitOrderDetails(
        productGroup: RecallAction,
        orderDetails: OrderDetailsModel,
        storeDetailModel: StoreDetailModel
    ) {
        updateLocalActiveCartUseCase
            .get()
            .invoke(orderDetails.id.orEmpty())
            .injectUiStateHandling(
                flow = countryCodeFlow
            )
            .onEach { loadEvents.emit(Triple(productGroup, orderDetails, storeDetailModel)) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * Each order from observeOrderDetails becomes one OrderTrackingUiModel on resultEvents, built
     * with the store and country code that loadOrderDetails stored earlier.
     */
    fun loadOrder(
        orderId: String,
        userAddressList: List<AddressItemUiModel>,
        deliveryAddress: DeliveryAddress?
    ) {
        // Because catch sits after onEach, any failure ends the stream and emits CancelledSignal
        // to errorEvents, including one thrown while building the view state.
        cancelOrderUseCase.get()
            .observeOrderDetails(orderId)
            .injectUiStateHandling(
                flow = countryCodeFlow,
                emitErrors = false
            )
            .onEach { value ->
                createViewState(
                    storeDetails = storeDetailModel,
                    orderDetails = value,
                    countryCode = countryCode,
                    userAddressList = userAddressList,
                    deliveryAddress = deliveryAddress
                ).let { resultEvents.emit(it) }
            }
            .catch { errorEvents.emit(CancelledSignal.INSTANCE) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * Same preconditions as loadOrder, but failures end the stream with a TimeoutSignal on
     * errorEvents instead.
     */
    fun completeOrder(
        orderId: String,
        userAddressList: List<AddressItemUiModel>,
        deliveryAddress: DeliveryAddress?
    ) {
        completeOrderUseCase
            .get()
            .observeOrderStatus(orderId)
            .injectUiStateHandling(
                flow = resultEventsFlow,
                emitErrors = false
            )
            .onEach { orderDetails ->
                val result = createViewState(
                    storeDetails = storeDetailModel,
                    orderDetails = orderDetails,
                    countryCode = countryCode,
                    userAddressList = userAddressList,
                    deliveryAddress = deliveryAddress
                )
                // A recalled order also starts emitOrderDetails with REFRESH in a separate job, so
                // the timing of its Triple is not tied to the emits below.
                if (result.isRecalled) {
                    emitOrderDetails(RecallAction.REFRESH, orderDetails, storeDetailModel)
                }
                resultEvents.emit(result)
                // Unit follows each model as a marker on resultEventsFlow, and trackedOrder skips
                // it because it keeps only OrderTrackingUiModel values.
                resultEvents.emit(Unit)
            }
            .catch { errorEvents.emit(TimeoutSignal.INSTANCE) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * The ids go to getOrdersByIds, and emitted values are discarded since nothing consumes them.
     * An error is passed to errorEvents as the throwable itself.
     */
    fun deleteOrderPurchaseAnalytics(orderIds: List<String>) {
        deleteOrderPurchaseAnalyticsByIdsUseCase.get()
            .getOrdersByIds(orderIds)
            .catch { errorEvents.emit(it) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * zip pairs the n-th order with the n-th list and stops when either flow completes, so an
     * order waits until a list is available for it.
     */
    fun loadOrderDetails(
        orderId: String,
        userAddressList: List<AddressItemUiModel>,
        deliveryAddress: DeliveryAddress?,
        flag: Boolean?
    ) {
        // flatMapConcat takes pairs one at a time, so the next pair is taken only after the inner
        // combine flow for the previous one completes. A missing source store id becomes an empty
        // string.
        CartStatusFlow(
            source = getOrderDetailsUseCase.get().invoke(orderId, flag),
            viewModel = this
        )
            .zip(getOrderPurchaseAnalyticsListUseCase.get().invoke()) { orderDetails, list ->
                orderDetails to list
            }
            .flatMapConcat { (orderDetails, list) ->
                getCountryCodeUseCase.get()
                    .observeBaseUrl()
                    .combine(
                        getStoreDetailUseCase.get()
                            .observeStore(orderDetails.fulfillment?.from?.storeId.orEmpty())
                            .injectUiStateHandling(
                                flow = countryCodeFlow
                            )
                    ) { url, details ->
                        countryCode = url.orEmpty()
                        // Both assignments happen before the pair reaches onEach, so
                        // createViewState below sees the store and country code from the latest
                        // combine emission. combine waits for one value from each side, then
                        // re-emits the same pair whenever either side changes.
                        storeDetailModel = details
                        orderDetails to list
                    }
            }
            .injectUiStateHandling(
                flow = countryCodeFlow
            )
            .onEach { (orderDetails, list) ->
                val result = createViewState(
                    storeDetails = storeDetailModel,
                    orderDetails = orderDetails,
                    countryCode = countryCode,
                    userAddressList = userAddressList,
                    deliveryAddress = deliveryAddress
                )
                // Recalled orders trigger emitOrderDetails with INIT here, while completeOrder and
                // refreshOrderWithAnalytics use REFRESH.
                if (result.isRecalled) {
                    emitOrderDetails(RecallAction.INIT, orderDetails, storeDetailModel)
                }
                resultEvents.emit(result)
                // Set after resultEvents.emit returns, which with no buffer means after the
                // current collectors have taken the model.
                userAddressesState.value = list
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * Each emitted order replaces paymentInfoState, and a null model clears it back to null
     * instead of keeping the previous info.
     */
    fun loadPaymentInfo(orderId: String) {
        getPaymentInfoUseCase.get()
            .observeOrder(orderId)
            .injectUiStateHandling(
                flow = paymentInfoFlow
            )
            .onEach { model ->
                paymentInfoState.value = model?.toPaymentInfoUiModel()
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * Repeats the order-and-list zip of loadOrderDetails without CartStatusFlow and without
     * re-reading store or country code. It therefore reuses the values from the last
     * loadOrderDetails emission, which must already be set.
     */
    fun refreshOrderWithAnalytics(
        orderId: String,
        userAddressList: List<AddressItemUiModel>,
        deliveryAddress: DeliveryAddress?,
        flag: Boolean?
    ) {
        getOrderDetailsUseCase.get()
            .invoke(orderId, flag)
            .zip(getOrderPurchaseAnalyticsListUseCase.get().invoke()) { orderDetails, list ->
                orderDetails to list
            }
            .injectUiStateHandling(
                flow = countryCodeFlow
            )
            .onEach { (orderDetails, list) ->
                val result = createViewState(
                    storeDetails = storeDetailModel,
                    orderDetails = orderDetails,
                    countryCode = countryCode,
                    userAddressList = userAddressList,
                    deliveryAddress = deliveryAddress
                )
                if (result.isRecalled) {
                    emitOrderDetails(RecallAction.REFRESH, orderDetails, storeDetailModel)
                }
                resultEvents.emit(result)
                userAddressesState.value = list
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

}
