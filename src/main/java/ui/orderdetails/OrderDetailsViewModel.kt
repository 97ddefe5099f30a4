/*
 * Holds the state for an order screen. loadOrderDetails builds an order UI model from the order,
 * the country code, the store it comes from and a matching user address, and pairs it with the
 * purchase analytics list. loadPaymentInfo fills paymentInfo on its own path. Each result goes
 * into a private MutableStateFlow that is exposed read-only, and every load runs on the io
 * dispatcher inside viewModelScope. _store is set only as a side effect of loadOrderDetails, so
 * supportsFulfillmentMethod depends on that load having delivered a store.
 */
package ui.orderdetails

import app.brand.AddressItemUiModel
import app.dispatch.DispatchersProvider
import app.usecase.UseCaseProvider
import app.state3.UiStateViewModel
import app.store3.toOrderDetails
import app.store3.OrderDetailsUiModel
import app.store3.toPaymentInfoUiModel
import app.store3.PaymentInfoUiModel
import app.typography.isOpenForMethod
import app.usecase.DynamicBaseUrlUseCase
import app.usecase.GetCartSummaryUseCase
import app.usecase.GetOrderUseCase
import app.usecase.GetOrderUseCase2
import app.usecase.GetOrdersUseCase2
import app.usecase.GetStoreUseCase
import app.util.isTrue
import androidx.lifecycle.viewModelScope
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderPurchaseAnalyticsModel
import com.dalnotec.template.core.model.StoreDetailModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.zip

class OrderDetailsViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getOrderDetailsUseCase: UseCaseProvider<GetOrderUseCase>,
    private val getStoreDetailUseCase: UseCaseProvider<GetStoreUseCase>,
    private val getPaymentInfoUseCase: UseCaseProvider<GetOrderUseCase2>,
    private val getCountryCodeUseCase: UseCaseProvider<DynamicBaseUrlUseCase>,
    private val getOrderPurchaseAnalyticsListUseCase: UseCaseProvider<GetCartSummaryUseCase>,
    private val deleteOrderPurchaseAnalyticsByIdsUseCase: UseCaseProvider<GetOrdersUseCase2>
) : UiStateViewModel() {

    private val _selectedAddress = MutableStateFlow<OrderDetailsUiModel?>(null)
    val selectedAddress: StateFlow<OrderDetailsUiModel?> = _selectedAddress.asStateFlow()

    private val _paymentInfo = MutableStateFlow<PaymentInfoUiModel?>(null)
    val paymentInfo: StateFlow<PaymentInfoUiModel?> = _paymentInfo.asStateFlow()

    private val _analyticsList = MutableStateFlow<List<OrderPurchaseAnalyticsModel>>(emptyList())
    val analyticsList: StateFlow<List<OrderPurchaseAnalyticsModel>> = _analyticsList.asStateFlow()

    /**
     * This is a plain var, not a flow, so observers get no signal when it changes. It stays null
     * until the first combine emission in loadOrderDetails.
     */
    private var _store: StoreDetailModel? = null

    /**
     * This answers from whichever store arrived last. Before any store arrives, the receiver is
     * null and isTrue is called on a null value.
     */
    fun supportsFulfillmentMethod(method: FulfillmentMethod?): Boolean {
        return _store?.isOpenForMethod(method).isTrue()
    }

    fun deleteAnalytics(orderIds: List<String>) {
        // The catch comes before flowOn, so it handles upstream failures by sending them to
        // errorFlow. Emitted values are not collected for any other use.
        deleteOrderPurchaseAnalyticsByIdsUseCase.get().getOrdersByIds(orderIds)
            .catch { errorFlow.emit(it) }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    fun loadOrderDetails(orderId: String, userAddressList: List<AddressItemUiModel>) {

        // flatMapConcat collects the inner combine to completion before it handles the next order
        // emission. A missing fulfillment source asks observeStore for an empty storeId.
        val orderDetails = getOrderDetailsUseCase.get()(orderId).flatMapConcat {
            // combine waits for both the country code and the store, then emits again whenever
            // either one changes.
            combine(
                getCountryCodeUseCase.get().observeBaseUrl(),
                getStoreDetailUseCase.get().observeStore(it.fulfillment?.from?.storeId.orEmpty())
                    .injectUiStateHandling(selectedAddress)
            ) { countryCode, store ->
                _store = store
                val addressId = it.fulfillment?.to?.addressId
                // The lookup takes the first address with an equal id, or null when none matches.
                val addressUiModel = userAddressList.find { model -> model.id == addressId }
                it.toOrderDetails(
                    countryCode = countryCode.orEmpty(),
                    storeDetailModel = store,
                    addressUiModel = addressUiModel
                )
            }
        }

        // zip pairs emissions by position, for example the first order with the first analytics
        // list. It ends when either side completes, so order updates after the analytics flow
        // finishes are dropped.
        orderDetails
            .zip(getOrderPurchaseAnalyticsListUseCase.get()()) { order, purchaseAnalyticsList ->
                order to purchaseAnalyticsList
            }
            .injectUiStateHandling(selectedAddress)
            .onEach { it ->
                _selectedAddress.emit(it.first)
                _analyticsList.emit(it.second)
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    fun loadPaymentInfo(orderId: String) {
        // A null order becomes a null paymentInfo through the safe call.
        getPaymentInfoUseCase.get().observeOrder(orderId)
            .injectUiStateHandling(paymentInfo)
            .onEach { _paymentInfo.emit(it?.toPaymentInfoUiModel()) }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }
}
