/*
 * Backs the storefront home screen by turning use-case flows into state and event flows the UI
 * collects. Each load method gets a fresh use case from its provider and passes the result through
 * withLoading, keyed by the public flow it feeds. It then writes into the matching backing flow,
 * runs upstream on the IO dispatcher and lives in viewModelScope. Most failures go to
 * mutableEvents, but order details and game sessions report failure in their own ways. The only
 * state kept between calls is the last fulfillment method used to load popular products, which
 * stops repeat loads for the same method.
 */
package ui.home

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.brand.toBrazeContentCardUiModel
import app.dispatch.DispatchersProvider
import app.brand.BrazeContentCardUiModel
import app.home.carousel.HomeCarouselUiModel
import app.home.carousel.toUiModels
import app.store3.DealUiModel
import app.store3.toDealUiModels
import app.state3.UiStateViewModel
import app.store3.toOrderHistoryUiModel
import app.store3.toOrderUiModel
import app.store3.OrderUiModel
import app.store3.OrderAgainEvent
import app.store3.OrderHistoryUiModel
import app.store3.toUiModels
import app.typography.isOpenForMethod
import app.usecase.AppStatusUseCase
import app.usecase.ContentCardsUseCase
import app.usecase.GetOrderUseCase
import app.usecase.GetOrdersUseCase
import app.usecase.GetStoreUseCase
import app.usecase.HomeCarouselUseCase
import app.usecase.StoreAvailabilityUseCase
import app.usecase.UseCaseProvider
import app.errors2.UnsupportedStateSignal
import ui.components.TimedMessageState
import com.dalnotec.template.core.model.BrazeContentCardType
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.GameSessionModel
import com.dalnotec.template.core.model.HomeCarouselItemType
import com.dalnotec.template.core.model.HomePopularProductModel
import com.dalnotec.template.core.model.OrderDetailsModel
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class StorefrontViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getHomeCarouselListUseCase: UseCaseProvider<HomeCarouselUseCase>,
    private val getHomePopularProductListUseCase: UseCaseProvider<StoreAvailabilityUseCase>,
    private val getOrderListUseCase: UseCaseProvider<GetOrdersUseCase>,
    private val getOrderDetailsUseCase: UseCaseProvider<GetOrderUseCase>,
    private val getStoreDetailUseCase: UseCaseProvider<GetStoreUseCase>,
    private val getContentCardsUseCase: UseCaseProvider<ContentCardsUseCase>,
    private val createGameSessionUseCase: UseCaseProvider<AppStatusUseCase>,
) : UiStateViewModel() {

    /**
     * Has no replay, so a list emitted while nothing is collecting is not kept for later
     * subscribers.
     */
    private val _popularProducts = MutableSharedFlow<List<HomePopularProductModel>>()
    val popularProducts: SharedFlow<List<HomePopularProductModel>> = _popularProducts.asSharedFlow()

    // Popular products mapped to their UI models
    private val _orders = popularProducts
        .map { it.toUiModels() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * The type allows null, but this class only ever emits non-null lists.
     */
    private val _imageCarousels: MutableStateFlow<List<HomeCarouselUiModel>?> = MutableStateFlow(emptyList())
    val imageCarousels = _imageCarousels.asStateFlow()

    private val _promotions: MutableStateFlow<List<DealUiModel>?> = MutableStateFlow(emptyList())
    val promotions = _promotions.asStateFlow()

    /**
     * Fed from the same completed-order paging stream as checkoutState, mapped to a different UI
     * model.
     */
    private val _orderTracking: MutableStateFlow<PagingData<OrderHistoryUiModel>> = MutableStateFlow(PagingData.empty())
    val orderTracking: StateFlow<PagingData<OrderHistoryUiModel>> = _orderTracking.asStateFlow()

    private val _checkoutState: MutableStateFlow<PagingData<OrderUiModel>> = MutableStateFlow(PagingData.empty())
    val checkoutState: StateFlow<PagingData<OrderUiModel>> = _checkoutState.asStateFlow()

    /**
     * One-shot order-again results produced by loadStoreDetails.
     */
    private val _openStoreType = MutableSharedFlow<OrderAgainEvent>()
    val openStoreType: SharedFlow<OrderAgainEvent> = _openStoreType.asSharedFlow()

    /**
     * A null value tells collectors the details failed to load.
     */
    private val _orderDetails = MutableSharedFlow<OrderDetailsModel?>()
    val orderDetails: SharedFlow<OrderDetailsModel?> = _orderDetails.asSharedFlow()

    private val _contentCards = MutableStateFlow<List<BrazeContentCardUiModel>>(emptyList())
    val contentCards = _contentCards.asStateFlow()

    /**
     * Null means no redirect is pending.
     */
    private val _redirectUrl = MutableStateFlow<String?>(null)
    val redirectUrl: StateFlow<String?> = _redirectUrl.asStateFlow()

    val analyticsTracker = TimedMessageState()

    /**
     * Starts as null, so the first loadPopularProducts call always loads.
     */
    private var fulfillmentMethod: FulfillmentMethod? = null

    /**
     * Requests only captioned-image cards under the home_screen analytics group, and each emission
     * replaces the whole list. There is no catch step here, so an upstream error ends the
     * collection.
     */
    fun loadContentCards() {
        getContentCardsUseCase.get().invoke(
            cardTypes = listOf(BrazeContentCardType.CAPTIONED_IMAGE),
            analyticsGroup = "home_screen"
        ).withLoading(contentCards)
            .onEach { contentCards ->
                _contentCards.value = contentCards.map { it.toBrazeContentCardUiModel() }
            }.flowOn(dispatchersProvider.io()).launchIn(viewModelScope)
    }

    /**
     * Streams completed orders without store data, and each call starts another collection in
     * viewModelScope.
     */
    fun observeOrderSummaries() {
        getOrderListUseCase.get()
            .invoke(limit = 10, orderStatus = OrderTrackingStatus.Completed(), includeStoreData = false)
            .distinctUntilChanged()
            .cachedIn(viewModelScope)
            .onEach { pagingData ->
                _checkoutState.emit(pagingData.map { it.toOrderUiModel() })
                // The same page data goes into both flows, mapped once per UI model, so the two
                // views of the order list stay in step.
                _orderTracking.emit(pagingData.map { it.toOrderHistoryUiModel() })
            }
            .catch({ mutableEvents.emit(it) })
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * A null result, or a null carousel or promotion list, skips that update and leaves the
     * previous value in place. Only IMAGE items are kept, sorted by position, so items at
     * positions 3, 1, 2 come out as 1, 2, 3.
     */
    fun loadHomeCarousels(shouldSwipe: Boolean) {
        getHomeCarouselListUseCase.get().observeHomeCarousel(shouldSwipe).withLoading(imageCarousels).onEach { carousels ->
            carousels?.carousels?.let {
                val imageCarouselItems = it
                    .filter { it.type == HomeCarouselItemType.IMAGE }
                    .sortedBy { it.position }
                val carouselItems = imageCarouselItems.toUiModels()
                _imageCarousels.emit(carouselItems)
            }

            carousels?.promotions?.let {
                val promotionItems = it
                    .filter { it.type == HomeCarouselItemType.IMAGE }
                    .sortedBy { it.position }
                val carouselItems = promotionItems.toDealUiModels()
                _promotions.emit(carouselItems)
            }
        }.catch({ mutableEvents.emit(it) })
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * Loads only when the fulfillment method differs from the last one requested. A second call
     * with the same method but another storeId does nothing.
     */
    fun loadPopularProducts(
        storeId: String,
        fulfillmentMethod: FulfillmentMethod,
    ) {
        if (this.fulfillmentMethod != fulfillmentMethod) {
            // The method is recorded before the load starts, so it stays recorded even if the load
            // then fails.
            setFulfillmentMethod(fulfillmentMethod)
            getHomePopularProductListUseCase.get().invoke(storeId = storeId, fulfillmentMethod = fulfillmentMethod)
                .withLoading(popularProducts)
                .onEach {
                    // Sorted by ascending displayOrder, so products with orders 2, 0, 1 are
                    // emitted as 0, 1, 2.
                    _popularProducts.emit(it.sortedBy { product -> product.displayOrder })
                }
                .catch { mutableEvents.emit(it) }
                .flowOn(dispatchersProvider.io())
                .launchIn(viewModelScope)
        }
    }

    /**
     * Decides whether the store from a past order can take that order's fulfillment method now.
     */
    fun loadStoreDetails(orderHistoryUiModel: OrderHistoryUiModel) {
        getStoreDetailUseCase.get().observeStore(
            storeId = orderHistoryUiModel.storeId
        ).withLoading(openStoreType)
            .onEach { storeDetailUiModel ->
                val orderAgainEvent = if (storeDetailUiModel.isOpenForMethod(orderHistoryUiModel.fulfillmentMethod)) {
                    // A null order id becomes an empty string.
                    OrderAgainEvent.Open(orderId = orderHistoryUiModel.id ?: "")
                } else {
                    OrderAgainEvent.Closed
                }
                _openStoreType.emit(orderAgainEvent)
            }.catch { mutableEvents.emit(it) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * A failure is not routed to mutableEvents; collectors of orderDetails get null instead.
     */
    fun loadOrderDetails(orderId: String) {
        getOrderDetailsUseCase.get()
            .invoke(orderId = orderId)
            .withLoading(orderDetails, false)
            .onEach(_orderDetails::emit)
            .catch { _orderDetails.emit(null) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * Returns the popular-products list mapped to UI models, which starts as an empty list. It
     * only collects upstream while it has subscribers.
     */
    fun getOrderSummaries() = _orders

    /**
     * Starts a game session and publishes its redirect URL for the UI to open.
     */
    fun createGameSession() {
        createGameSessionUseCase.get().observe()
            .withLoading(redirectUrl, false)
            .onEach { gameSessionModel: GameSessionModel ->
                _redirectUrl.emit(gameSessionModel.redirectUrl)
            }.catch {
                // The caught exception is dropped, and a fixed signal is sent to the event flow in
                // its place.
                mutableEvents.emit(UnsupportedStateSignal.INSTANCE)
            }.flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    private fun setFulfillmentMethod(fulfillmentMethod: FulfillmentMethod) {
        this.fulfillmentMethod = fulfillmentMethod
    }

    /**
     * StateFlow ignores a value equal to its current one, so resetting to null lets the same URL
     * notify collectors again if a later session returns it.
     */
    fun clearRedirectUrl() {
        _redirectUrl.value = null
    }
}
