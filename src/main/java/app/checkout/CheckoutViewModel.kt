/*
 * Holds the checkout screen's state and one-off events as pairs of private mutable flows, each
 * exposed through a read-only StateFlow or SharedFlow view. The state flows start as null, an
 * empty value or false until something sets them. The shared flows carry events rather than state.
 * The constructor receives each use case wrapped in a UseCaseProvider instead of as a ready
 * instance.
 */
package app.checkout

import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.CachedConfigUseCase
import app.usecase.GetCartRecommendedProductListUseCase
import app.usecase.GetCartUseCase
import app.usecase.GetCategoriesUseCase
import app.usecase.GetStoreUseCase
import app.usecase.GetStoreEstimatedWaitTimeSecondsUseCase
import app.usecase.SubmitCartUseCase
import app.usecase.ObservePaymentMethodsUseCase
import app.usecase.UpdateUserProfileUseCase
import app.usecase.UseCaseProvider
import com.dalnotec.template.core.model.UserProfileModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The class is open, so subclasses can extend it, and it inherits UiStateViewModel's base
 * behaviour. Every dependency arrives as a UseCaseProvider rather than the use case itself.
 */
open class CheckoutViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getStoreDetailUseCase: UseCaseProvider<GetStoreUseCase>,
    private val getStoreEstimatedWaitTimeSecondsUseCase: UseCaseProvider<GetStoreEstimatedWaitTimeSecondsUseCase>,
    private val getCartRecommendedProductListUseCase: UseCaseProvider<GetCartRecommendedProductListUseCase>,
    private val getCountryListUseCase: UseCaseProvider<CachedConfigUseCase>,
    private val getPaymentOptionListUseCase: UseCaseProvider<GetCategoriesUseCase>,
    private val submitCartUseCase: UseCaseProvider<SubmitCartUseCase>,
    private val updateLocalActiveCartUseCase: UseCaseProvider<GetCartUseCase>,
    private val updateUserProfileUseCase: UseCaseProvider<UpdateUserProfileUseCase>,
    private val getLocalDayPartingProductMapUseCase: UseCaseProvider<ObservePaymentMethodsUseCase>
) : UiStateViewModel() {

    /**
     * Null means no store detail has been set yet. A StateFlow does not re-emit when it is
     * assigned a value equal to its current one.
     */
    private val _storeDetailState = MutableStateFlow<StoreDetailModel?>(null)
    private val storeDetailState = _storeDetailState.asStateFlow()

    /**
     * A MutableSharedFlow with no replay or buffer makes emit suspend until every current
     * collector has taken the value. A value emitted while nothing collects is dropped, so a
     * collector that subscribes late never sees it.
     */
    private val _submitOrderUiEventFlow = MutableSharedFlow<SubmitOrderUiEvent?>()
    private val submitOrderUiEventFlow = _submitOrderUiEventFlow.asSharedFlow()

    private val _waitTimeState = MutableStateFlow<WaitTimeModel?>(null)
    private val waitTimeState = _waitTimeState.asStateFlow()

    /**
     * Starts as an empty list, not null, so readers can iterate it before any recommendations are
     * set.
     */
    private val _recommendedProductsState = MutableStateFlow(listOf<RecommendedContentItem>())
    private val recommendedProductsState = _recommendedProductsState.asStateFlow()

    private val _countries = MutableStateFlow(listOf<Country>())
    private val countries = _countries.asStateFlow()

    /**
     * Starts false, meaning no loading is shown until a call sets it to true.
     */
    private val _isLoading = MutableStateFlow(false)
    private val isLoadingState = _isLoading.asStateFlow()

    /**
     * Payment option values are keyed by String. The map starts empty.
     */
    private val _paymentOptions = MutableStateFlow(mapOf<String, PaymentOptionValue>())
    private val paymentOptions = _paymentOptions.asStateFlow()

    /**
     * An empty string stands for no promo code entered.
     */
    private val _promoCode = MutableStateFlow("")
    private val promoCode = _promoCode.asStateFlow()

    private val _userProfile = MutableStateFlow<UserProfileModel?>(null)
    private val userProfile = _userProfile.asStateFlow()

    private val _currentCartState = MutableStateFlow<CartModel?>(null)
    private val currentCartState = _currentCartState.asStateFlow()

    /**
     * Same no-replay semantics as the submit event flow: navigation events only reach collectors
     * that are active at emit time.
     */
    private val _navigationEvent = MutableSharedFlow<CheckoutNavigationEvent?>()
    private val navigationEvent = _navigationEvent.asSharedFlow()

    /**
     * Errors are carried as events, so they are not kept for later subscribers.
     */
    private val _errorFlow = MutableSharedFlow<Throwable?>()
    private val errorFlowState: SharedFlow<Throwable?> = _errorFlow.asSharedFlow()

    private val _eventFlow = MutableSharedFlow<EventState?>()
    private val eventFlow: SharedFlow<EventState?> = _eventFlow.asSharedFlow()

    private val _selectedStore = MutableStateFlow<SelectedStoreModel?>(null)
    private val selectedStore = _selectedStore.asStateFlow()

    private val _selectedPayment = MutableStateFlow<SelectedPaymentModel?>(null)
    private val selectedPayment = _selectedPayment.asStateFlow()

    /**
     * Null, the initial value, is a separate state from an empty map.
     */
    private val _dayPartingProductMap = MutableStateFlow<Map<String, DayPartingProductDetailsModel>?>(null)
    private val dayPartingProductMap = _dayPartingProductMap.asStateFlow()

    private val _cartItems = MutableStateFlow<CartItems?>(null)
    private val cartItems = _cartItems.asStateFlow()

    /**
     * The contact fields, this one and the three that follow, all start as empty strings rather
     * than null.
     */
    private val _phoneNumber = MutableStateFlow("")
    private val phoneNumber = _phoneNumber.asStateFlow()

    private val _email = MutableStateFlow("")
    private val email = _email.asStateFlow()

    private val _firstName = MutableStateFlow("")
    private val firstName = _firstName.asStateFlow()

    private val _lastName = MutableStateFlow("")
    private val lastName = _lastName.asStateFlow()
}
