/*
 * Holds the state behind the cart and checkout screens. It loads the active cart for the chosen
 * store and fulfillment, sends line item, promotion, schedule and fulfillment changes through use
 * cases, and submits the order. Each operation resolves a use case from its provider, builds a
 * flow that runs on the io dispatcher inside viewModelScope, and writes the returned cart into
 * mCartDetails. One-shot outcomes go out on shared flows such as cartEvents, promotionResults and
 * submitCartResult. The saved state handle keeps the current store and cart ids, which later calls
 * read back when no ids are passed. Only updateCartUiModel writes mCartUiModel, and payment
 * checks, recommendations, purchase analytics and unavailable-item errors all read that model, so
 * it reflects the cart as of the last call to updateCartUiModel.
 */
package app.cart

import android.location.Location
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.state3.UiStateViewModel
import app.store3.CartEvent
import app.store3.CartUiModel
import app.store3.CheckoutDetailsUiModel
import app.store3.FulfillmentOption
import app.store3.OrderError
import app.store3.DeliveryAddress
import app.store3.buildSubmitRequest
import app.store3.mapCart
import app.store3.mapLineItem
import app.store3.toDeliveryDetailsUiModel
import app.store3.toPickupDetailsUiModel
import app.address.PaymentMethodValidationError as PaymentError
import app.store3.TrendDirection
import checkout.UnavailableItemsException
import app.store3.toOrderError
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.CartLineItemFormModel
import com.dalnotec.template.core.model.CartPromotionModel
import com.dalnotec.template.core.model.CartRecommendedProductModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderPurchaseAnalyticsModel
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.SubmitCartFormModel
import com.dalnotec.template.core.model.SubmitCartModel
import com.dalnotec.template.core.model.UpdateCartFormModel
import com.dalnotec.template.core.model.UpdateCartPromotionsFormModel
import com.dalnotec.template.core.model.UpdateCartPromotionsModel
import com.dalnotec.template.core.model.UpdateGovernmentIssuedIdModel
import com.dalnotec.template.core.model.UpdateUserProfileFormModel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.cart.CloneCartFormModel
import com.dalnotec.template.core.model.isAuthenticated
import com.dalnotec.template.core.model.isDelivery
import app.dispatch.DispatchersProvider
import app.dispatch.formatE164
import app.dispatch.isMobileNumber
import app.usecase.UseCaseProvider
import domain.isCartNotFound
import app.storehours.orAsap
import app.storehours.getStoreStatus
import errors.DeleteLineItemError
import app.util.isTrue
import app.util.orZero
import logging.AppLogger as Logger
import app.typography.isSameSchedule
import app.typography.toServiceHours
import promotion.PromotionUiModel as PromotionItem
import promotion.PromotionContext as PromotionRequest
import promotion.diffPromotions
import promotion.PromotionResult
import promotion.PromotionItem as PromotionStatus
import promo.status.mapPromoStatus
import ui.components.TimedMessageState
import promotion.PromotionContext
import app.util.hasText
import app.brand.TimeRange
import app.brand.ValidationState
import ui.allValid
import ui.takeRecommendations
import app.usecase.AddToCartUseCase
import app.usecase.GetRelatedProductsUseCase
import app.usecase.TrackPurchaseUseCase
import app.usecase.CloneCartUseCase
import app.usecase.DeleteCartLineItemsUseCase
import app.usecase.CartUseCase
import app.usecase.GetCartPromotionListUseCase
import app.usecase.GetCartRecommendedProductListUseCase
import app.usecase.CachedConfigUseCase
import app.usecase.GetCurrentUserUseCase
import app.usecase.ObservePaymentMethodsUseCase
import app.usecase.GetStoreUseCase
import app.usecase.SubmitCartUseCase
import app.usecase.UpdateCartPromotionsUseCase
import app.usecase.UpdateCartUseCase
import app.usecase.UpdateCartLineItemUseCase
import app.usecase.UpdateGovernmentIdUseCase
import app.usecase.GetCartUseCase
import app.usecase.UpdateUserProfileUseCase
import app.validation.ProfileValidationException
import java.math.BigDecimal
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Each constructor dependency is a provider whose get() is called afresh on every operation, so no
 * use case instance is held between calls. The opt-in covers flatMapConcat, which chains each step
 * after the previous flow's emission.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CartViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getCartDetailsUseCase: UseCaseProvider<CartUseCase>,
    private val getLocalActiveCartUseCase: UseCaseProvider<GetCurrentUserUseCase>,
    private val updateLocalActiveCartUseCase: UseCaseProvider<GetCartUseCase>,
    private val cloneCartUseCase: UseCaseProvider<CloneCartUseCase>,
    private val addCartLineItemUseCase: UseCaseProvider<AddToCartUseCase>,
    private val updateFullCartLineItemUseCase: UseCaseProvider<UpdateCartLineItemUseCase>,
    private val deleteCartLineItemUseCase: UseCaseProvider<DeleteCartLineItemsUseCase>,
    private val updateCartUseCase: UseCaseProvider<UpdateCartUseCase>,
    private val updateGovernmentIssuedIdUseCase: UseCaseProvider<UpdateGovernmentIdUseCase>,
    private val getStoreDetailUseCase: UseCaseProvider<GetStoreUseCase>,
    private val getCartRecommendedProductListUseCase: UseCaseProvider<GetCartRecommendedProductListUseCase>,
    private val submitCartUseCase: UseCaseProvider<SubmitCartUseCase>,
    private val getCountryListUseCase: UseCaseProvider<CachedConfigUseCase>,
    private val getCartPromotionListUseCase: UseCaseProvider<GetCartPromotionListUseCase>,
    private val updateCartPromotionsUseCase: UseCaseProvider<UpdateCartPromotionsUseCase>,
    private val addLocalDayPartingProductUseCase: UseCaseProvider<GetRelatedProductsUseCase>,
    private val getLocalDayPartingProductMapUseCase: UseCaseProvider<ObservePaymentMethodsUseCase>,
    private val updateUserProfileUseCase: UseCaseProvider<UpdateUserProfileUseCase>,
    private val addOrderPurchaseAnalyticsUseCase: UseCaseProvider<TrackPurchaseUseCase>,
    private val savedStateHandle: SavedStateHandle,
) : UiStateViewModel() {

    // This is the debounce job started by updateLineItemQuantity. Every new quantity cancels it,
    // so only the last change within the delay leads to a request.
    private var quantityUpdateJob: Job? = null
    // This is the running active-cart observation from loadCart. It is cancelled before a new load
    // starts, so two loads never both feed mCartDetails.
    private var loadCartJob: Job? = null
    // This is the fulfillment method of the last load that started. loadCart reloads when it
    // differs, and switchAuthStatus resets it to null so that a later load with a method passes
    // that check.
    private var lastFulfillmentMethod: FulfillmentMethod? = null
    // The cart shown when the active-cart load began fetching; a load that finds another cart
    // shown by then was overtaken by a newer update.
    private var cartAtLoad: CartDetailsModel? = null

    // Each event is paired with the cart id it concerns, or an empty string when the cart has no
    // id. The flow has no replay or buffer, so an event emitted while nothing collects is lost.
    private val mCartEvents = MutableSharedFlow<Pair<String, CartEvent>>()
    val cartEvents = mCartEvents.asSharedFlow()

    // replacePromotion emits here when a removal that applied no new code succeeds.
    private val mPromoCodesClearedEvents = MutableSharedFlow<Unit>()
    val promoCodesClearedEvents = mPromoCodesClearedEvents.asSharedFlow()

    // This is the cart as the last use case returned it, or null when there is no active cart.
    // Most operations take the id of the cart to change from here.
    private val mCartDetails = MutableStateFlow<CartDetailsModel?>(null)
    val cartDetails = mCartDetails.asStateFlow()

    // This fires after a load only when loadCart was called with notifyReloaded set.
    private val mCartReloaded = MutableSharedFlow<Unit>()
    val cartReloaded = mCartReloaded.asSharedFlow()

    private val mGovernmentIdUpdated = MutableSharedFlow<Unit>()
    val governmentIdUpdated = mGovernmentIdUpdated.asSharedFlow()

    private val mStoreDetail = MutableSharedFlow<StoreDetailModel>()
    val storeDetail = mStoreDetail.asSharedFlow()

    // This display model is built from mCartDetails by updateCartUiModel alone. Until that runs
    // again after a cart change, totals and item lists read from it still describe the earlier
    // cart.
    private val mCartUiModel = MutableStateFlow<CartUiModel?>(null)
    val cartUiModel: StateFlow<CartUiModel?> = mCartUiModel

    private val mSubmitCartResult = MutableSharedFlow<SubmitCartModel>()
    val submitCartResult = mSubmitCartResult.asSharedFlow()

    private val mCheckoutState = MutableStateFlow<Any?>(null)
    val checkoutState = mCheckoutState.asStateFlow()

    private val mRecommendedProducts = MutableStateFlow<List<CartRecommendedProductModel>>(emptyList())
    val recommendedProducts: StateFlow<List<CartRecommendedProductModel>> = mRecommendedProducts

    private val mFulfillmentInfo = MutableStateFlow<CheckoutDetailsUiModel?>(null)
    val fulfillmentInfo = mFulfillmentInfo.asStateFlow()

    // submitCart sends the trimmed text as the order note and empties it after a successful
    // submission.
    private val mSearchText = MutableStateFlow("")
    val searchText = mSearchText.asStateFlow()

    // setLoading sets this value. submitCart passes it into the submitted cart form and resets it
    // to false on success.
    private val mIsLoading = MutableStateFlow(false)
    override val isLoading: StateFlow<Boolean> = mIsLoading

    private val mCountries = MutableStateFlow<Set<Any>>(emptySet())
    val countries = mCountries.asStateFlow()

    // This country code is used to format and check the phone number. loadCountries fills it only
    // while it is empty, so a code that was already chosen is kept.
    private val mCountryCode = MutableStateFlow("")
    val countryCode = mCountryCode.asStateFlow()

    // A null value means no cash amount was entered. validatePayment reports that case for cash
    // payments, and submitCart sends zero instead.
    private val mCashAmount = MutableStateFlow<BigDecimal?>(null)
    val cashAmount = mCashAmount.asStateFlow()

    // The plate number is stored trimmed. placeOrder receives the plate and colour as arguments
    // rather than reading these flows.
    private val mPlateNumber = MutableStateFlow<String?>(null)
    val plateNumber = mPlateNumber.asStateFlow()

    private val mVehicleColor = MutableStateFlow<String?>(null)
    val vehicleColor = mVehicleColor.asStateFlow()

    private val mFirstName = MutableStateFlow("")
    val firstName = mFirstName.asStateFlow()

    private val mLastName = MutableStateFlow("")
    val lastName = mLastName.asStateFlow()

    private val mPhone = MutableStateFlow("")
    val phone = mPhone.asStateFlow()

    // For each name or phone field, null means the value is valid. Otherwise it holds Empty or
    // Invalid from the local checks, or InvalidWithMessage from a ProfileValidationException.
    private val mFirstNameError = MutableStateFlow<ValidationState?>(null)
    val firstNameError = mFirstNameError.asStateFlow()

    private val mLastNameError = MutableStateFlow<ValidationState?>(null)
    val lastNameError = mLastNameError.asStateFlow()

    private val mPhoneError = MutableStateFlow<ValidationState?>(null)
    val phoneError = mPhoneError.asStateFlow()

    // validatePayment writes this on every run. selectPaymentMethod checks it again only while it
    // is non-null.
    private val mPaymentError = MutableStateFlow<PaymentError?>(null)
    val paymentError = mPaymentError.asStateFlow()

    // A failed submit or a closed store sets this value. clearOrderError, a successful submit and
    // onStoreOpeningHoursChanged for an open store set it back to null.
    private val mOrderError = MutableStateFlow<OrderError?>(null)
    val orderError = mOrderError.asStateFlow()

    // These are the promotions attached to the cart. They are refreshed by loadCart and
    // updateLineItems, and applyPromotions diffs requests against them.
    private val mCartPromotions = MutableStateFlow<List<CartPromotionModel>>(emptyList())
    val cartPromotions = mCartPromotions.asStateFlow()

    // This carries the saved profile, or the unchanged input profile when no field differed.
    private val mGuestProfileUpdated = MutableSharedFlow<UserProfileModel?>()
    val guestProfileUpdated = mGuestProfileUpdated.asSharedFlow()

    // This carries server and validation errors, plus a plain IllegalStateException when the local
    // field checks fail.
    private val mGuestProfileErrors = MutableSharedFlow<Throwable>()
    val guestProfileErrors = mGuestProfileErrors.asSharedFlow()

    // Each updatePromotions call ends with one of NoChange, Applied or Failed here, unless its
    // flow is cancelled.
    private val mPromotionResults = MutableSharedFlow<PromotionResult>()
    val promotionResults = mPromotionResults.asSharedFlow()

    // How an update of the cart's promotions turned out, as the offers screen hands it on.
    private val mUpdateCartPromotionsEvents = MutableSharedFlow<PromotionStatus>()
    val updateCartPromotionsEvents = mUpdateCartPromotionsEvents.asSharedFlow()

    // The messages shown over the cart's screens.
    val appToastState = TimedMessageState()

    // This carries the promo code that replacePromotion applied.
    private val mPromotionReplaced = MutableSharedFlow<String?>()
    val promotionReplaced = mPromotionReplaced.asSharedFlow()

    // Replayed: the payment list picks while the checkout, its collector, is off screen.
    private val mPaymentMethodSelected = MutableSharedFlow<DeliveryAddress.PaymentMethodVariant?>(replay = 1)
    val paymentMethodSelected = mPaymentMethodSelected.asSharedFlow()

    // This carries the removed line item after removeLineItem's delete succeeds.
    private val mLineItemRemoved = MutableSharedFlow<CartUiModel.LineItem>()
    val lineItemRemoved = mLineItemRemoved.asSharedFlow()

    private val mPromoCode = MutableStateFlow("")
    val promoCode = mPromoCode.asStateFlow()

    private val mSelectedPromotion = MutableStateFlow<String?>(null)
    val selectedPromotion = mSelectedPromotion.asStateFlow()

    // This is emitted after a schedule update succeeds, or at once when updateSchedule finds no
    // cart.
    private val mScheduleUpdated = MutableSharedFlow<Unit>()
    val scheduleUpdated = mScheduleUpdated.asSharedFlow()

    // Quantities waiting for the debounced line item update, keyed by line item id
    private val pendingQuantities = mutableMapOf<String, Int>()
    val promotionContext = PromotionContext()

    // Each active cart id from the use case snapshots the shown cart into cartAtLoad, then fetches
    // that cart's details and brings its fulfillment in line with the selection. Because of
    // flatMapConcat, each id's details and sync finish before the next id is handled.
    private fun observeActiveCart(fulfillmentOption: FulfillmentOption?): Flow<CartDetailsModel?> {
        return getLocalActiveCartUseCase.get()()
            .onEach { cartAtLoad = mCartDetails.value }
            .flatMapConcat { cartId ->
                if (cartId.isEmpty()) {
                    // An empty id means there is no active cart. Null flows on, so loadCart stores
                    // null with an empty promotion list.
                    flowOf(null)
                } else {
                    getCartDetailsUseCase.get()(CartUseCase.Input(cartId))
                }
            }
            .flatMapConcat { cart ->
                if (cart == null || fulfillmentOption == null) {
                    // With no cart or no selected option there is nothing to compare, so the
                    // fetched cart passes through unchanged.
                    flowOf(cart)
                } else {
                    syncCartFulfillment(fulfillmentOption, cart)
                }
            }
    }

    // This compares the two quantities. For example, old 2 and new 3 gives INCREASED, and old 3
    // and new 2 gives DECREASED. A missing item or a missing quantity on either side counts as
    // UNCHANGED.
    private fun getQuantityChange(
        newItem: CartDetailsModel.LineItem?,
        oldItem: CartDetailsModel.LineItem?,
    ): TrendDirection {
        if (newItem?.quantity != null && oldItem?.quantity != null) {
            if (newItem.quantity.orZero() > oldItem.quantity.orZero()) {
                return TrendDirection.INCREASED
            }
            if (newItem.quantity.orZero() < oldItem.quantity.orZero()) {
                return TrendDirection.DECREASED
            }
            return TrendDirection.UNCHANGED
        }
        return TrendDirection.UNCHANGED
    }

    // Emits the products that are not available for the given schedule
    private fun checkDayPartingProducts(
        schedule: OrderScheduleModel?,
        products: List<String>?,
        dayPartings: List<BrandConfigurationModel.DayParting>?,
    ): Flow<List<String>> {
        // The flow yields a map from product id to day-parting data, and each emission of the map
        // produces a new list downstream.
        val dayPartingProducts = getLocalDayPartingProductMapUseCase.get()()
        return flow {
            // The check keeps only products whose availability is explicitly false. A product
            // absent from the map gives null and so counts as available. For example, A
            // unavailable at the schedule and B not in the map gives [A].
            dayPartingProducts.collect { productMap ->
                emit(products.orEmpty().filter { productId -> productMap[productId]?.isAvailableAt(schedule, dayPartings) == false })
            }
        }
    }

    // setFirstName trims the name first, so a name of only spaces ends up Empty here.
    private fun updateFirstNameValidation() {
        if (mFirstName.value.isEmpty()) {
            mFirstNameError.value = ValidationState.Empty
            return
        }
        mFirstNameError.value = null
    }

    // The current form values are compared with the profile. When all three match, the profile is
    // re-emitted on the main dispatcher and no request is made. A null profile never matches, so
    // it goes to the update with an empty id.
    private fun updateGuestProfile(profile: UserProfileModel?) {
        val firstName = mFirstName.value
        val lastName = mLastName.value
        // The phone is kept as typed and formatted with the selected country code only here. The
        // comparison and the request both use this formatted value.
        val phone = mPhone.value.formatE164(mCountryCode.value)
        if (profile?.firstName == firstName && profile.lastName == lastName && profile.phone == phone) {
            Logger.debug("No changes detected in guest profile, skipping update")
            viewModelScope.launch(dispatchersProvider.main) {
                mGuestProfileUpdated.emit(profile)
            }
            return
        }
        Logger.debug("Updating guest profile as changes were detected")
        // When there is no profile, an empty string stands in for the id.
        val form = UpdateUserProfileFormModel(profile?.id ?: "", firstName, lastName, phone = phone)
        updateUserProfileUseCase.get()(form, true)
            .withLoading(guestProfileUpdated, false)
            .onEach { updatedProfile ->
                mGuestProfileUpdated.emit(updatedProfile)
            }
            .catch { error ->
                if (error is ProfileValidationException) {
                    // Only fields that carry a server message get an error. Other fields keep the
                    // state from the local checks.
                    error.firstNameErrorMessage?.let { mFirstNameError.value = ValidationState.InvalidWithMessage(it) }
                    error.lastNameErrorMessage?.let { mLastNameError.value = ValidationState.InvalidWithMessage(it) }
                    error.phoneErrorMessage?.let { mPhoneError.value = ValidationState.InvalidWithMessage(it) }
                }
                // Every error is still emitted, after any field errors have been set.
                mGuestProfileErrors.emit(error)
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    private fun updateLastNameValidation() {
        if (mLastName.value.isEmpty()) {
            mLastNameError.value = ValidationState.Empty
            return
        }
        mLastNameError.value = null
    }

    // This sets mPaymentError and returns true only when no error was found. For example, with a
    // total of 25 a cash amount of 20 gives InsufficientCashAmount(25) and 30 passes. Non-cash
    // methods pass, and without a UI model the total is zero, so any entered cash passes.
    private fun validatePayment(paymentMethod: DeliveryAddress.PaymentMethodVariant?): Boolean {
        val total = mCartUiModel.value?.placeOrderUiModel?.total.orZero()
        var error: PaymentError? = null
        if (paymentMethod == null) {
            error = PaymentError.NoPaymentMethod
        } else if (paymentMethod is DeliveryAddress.PaymentMethodVariant.CashPaymentMethod) {
            val cashAmount = cashAmount.value
            if (cashAmount == null) {
                error = PaymentError.CashAmountNotSpecified
            } else if (cashAmount < total) {
                error = PaymentError.InsufficientCashAmount(total)
            }
        }
        mPaymentError.value = error
        return error == null
    }

    // updateCartUiModel writes this id and clearActiveCart sets it to null. The promotion,
    // government id and recommendation calls read it when no id is given.
    private fun getCartIdFromHandle(): String? {
        return savedStateHandle.get<String>("cartId")
    }

    // The checks run in order: an empty phone gives Empty, a number that is not mobile for the
    // selected country gives Invalid, and otherwise the error is cleared.
    private fun updatePhoneValidation() {
        if (mPhone.value.isEmpty()) {
            mPhoneError.value = ValidationState.Empty
            return
        }
        if (!mPhone.value.isMobileNumber(mCountryCode.value)) {
            mPhoneError.value = ValidationState.Invalid
            return
        }
        mPhoneError.value = null
    }

    // loadCart and switchAuthStatus set this id, and clearActiveCart sets it to null.
    private fun getStoreIdFromHandle(): String? {
        return savedStateHandle.get<String>("storeId")
    }

    // A cart id with text adds to the existing cart; otherwise a new cart is created. The result
    // then passes through the related-products step, and the Loaded event is emitted before the
    // cart is stored.
    private fun addLineItem(
        userId: String,
        storeId: String,
        add: CartLineItemFormModel.Add,
        products: List<String>?,
    ) {
        val params = if (mCartDetails.value?.id.hasText()) {
            AddToCartUseCase.CartInput.ExistingCart(userId, storeId, add, mCartDetails.value?.id ?: "")
        } else {
            AddToCartUseCase.CartInput.NewCart(userId, storeId, add)
        }
        addCartLineItemUseCase.get().addToCart(params)
            .flatMapConcat { cart ->
                if (params is AddToCartUseCase.CartInput.NewCart) {
                    // Only a new cart's id is passed to updateLocalActiveCartUseCase, the same use
                    // case that clearActiveCart and submitCart call with an empty id. The cart
                    // itself is passed on unchanged.
                    updateLocalActiveCartUseCase.get()(cart.id ?: "").map { cart }
                } else {
                    flowOf(cart)
                }
            }
            .flatMapConcat { cart ->
                addLocalDayPartingProductUseCase.get().observeRelatedProducts(add.lineItem.productId, add.lineItem.categoryIds).map { cart }
            }
            .withLoading(cartEvents)
            .onEach { cart ->
                mCartEvents.emit((cart.id ?: "") to CartEvent.Loaded)
                // Writing mCartDetails here means a loadCart that snapshotted the earlier cart
                // will drop its own result.
                mCartDetails.emit(cart)
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // updateLocalActiveCartUseCase is called with an empty id. onCompletion runs whether the flow
    // succeeds, fails or is cancelled, so the local cart, promotions and handle ids are cleared in
    // each case.
    private fun clearActiveCart() {
        updateLocalActiveCartUseCase.get()("")
            .withLoading(cartDetails, isSuspending = true)
            .onCompletion {
                mCartDetails.value = null
                mCartPromotions.value = emptyList()
                // With both handle ids set to null, any later loadCart with a store id sees a
                // changed store and reloads.
                setStoreId(null)
                setCartId(null)
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // This signals that the items changed without giving any per-item trend.
    private suspend fun emitEmptyCartUpdate(cart: CartDetailsModel) {
        mCartEvents.emit((cart.id ?: "") to CartEvent.ItemsUpdated(emptyList<CartUiModel.LineItem>()))
    }

    // This must run before the new cart is stored, because the earlier quantities are read from
    // mCartDetails. For example, if item a goes from 1 to 3, it emits ItemsUpdated([a to
    // INCREASED]). An empty request, or no requested id present in both carts, falls back to a
    // Cleared event.
    private suspend fun emitLineItemChanges(cart: CartDetailsModel, lineItems: UpdateCartFormModel.LineItems) {
        if (lineItems.lineItems.isEmpty()) {
            emitCartChanged(cart)
            return
        }
        val previousItems = mCartDetails.value?.lineItemList?.filter { item ->
            lineItems.lineItems.map { it.id }.contains(item.id)
        }
        val updatedItems = cart.lineItemList?.filter { item ->
            lineItems.lineItems.map { it.id }.contains(item.id)
        }
        if (!updatedItems.isNullOrEmpty() && !previousItems.isNullOrEmpty()) {
            val changes = updatedItems.map { item ->
                val previousItem = previousItems.firstOrNull { it.id == item.id }
                // A previous item that is not found yields UNCHANGED through getQuantityChange.
                item.mapLineItem() to getQuantityChange(item, previousItem)
            }
            mCartEvents.emit((cart.id ?: "") to CartEvent.ItemsUpdated(changes))
            return
        }
        emitCartChanged(cart)
    }

    // Updates the cart in place when only the schedule or address changed, otherwise clones it
    private fun syncCartFulfillment(fulfillmentOption: FulfillmentOption, cart: CartDetailsModel): Flow<CartDetailsModel> {
        // The selected store, method, address and schedule are compared with the cart's own
        // values. The same store and method means an in-place update; any other case clones the
        // cart.
        val selectedStoreId = fulfillmentOption.store?.id
        val selectedMethod = fulfillmentOption.fulfillmentMethod
        // For a method other than delivery the selected address id is null. A cart that still
        // holds an address id therefore counts as a different address.
        val selectedAddressId = if (selectedMethod.isDelivery()) fulfillmentOption.address?.id else null
        val selectedSchedule = fulfillmentOption.orderSchedule
        val cartStoreId = cart.fulfillment?.from?.storeId
        val cartMethod = cart.fulfillment?.method
        val cartAddressId = cart.fulfillment?.to?.addressId
        val cartSchedule = cart.fulfillment?.schedule
        val isSameStore = cartStoreId == selectedStoreId
        val isMethodChanged = cartMethod != selectedMethod
        val isSameAddress = cartAddressId == selectedAddressId
        // A schedule difference is ignored while no cart is shown, as on a first load, so the cart
        // keeps its own schedule.
        val isScheduleChanged = cartSchedule != selectedSchedule && mCartDetails.value != null
        if (isSameStore && !isMethodChanged) {
            if (!isScheduleChanged && isSameAddress) {
                // Nothing differs, so the fetched cart is returned as it is.
                return flowOf(cart)
            }
            val updateCart = updateCartUseCase.get()
            val storeId = cartStoreId ?: ""
            val cartId = cart.id ?: ""
            // Uses the selected schedule when it changed, then the cart's schedule, then the
            // default ASAP schedule.
            val schedule = (if (isScheduleChanged) selectedSchedule else null) ?: cartSchedule.orAsap()
            // An address is sent only for a delivery cart, and the method sent is the cart's own.
            val address = selectedAddressId
                ?.let { UpdateCartFormModel.Fulfillment.Address(it) }
                ?.takeIf { cartMethod.isDelivery() }
            val fulfillment = UpdateCartFormModel.Fulfillment(cartMethod, schedule, address)
            return updateCart.execute(UpdateCartUseCase.Input(storeId, cartId, fulfillment))
        }
        val cloneCart = cloneCartUseCase.get()
        // Each field takes the selected value only where it differs, and the cart's value
        // otherwise. For example, a store change from S1 to S2 with the same method gives a clone
        // form with S2 and the cart's method, address and schedule.
        val cloneForm = CloneCartFormModel(
            cart.id ?: "",
            (if (isSameStore) null else selectedStoreId) ?: cartStoreId ?: "",
            (if (isMethodChanged) selectedMethod else null) ?: cartMethod,
            (if (isSameAddress) null else selectedAddressId) ?: cartAddressId,
            (if (isScheduleChanged) selectedSchedule else null) ?: cartSchedule,
        )
        // The clone's id is passed to updateLocalActiveCartUseCase, and the cloned cart is what
        // the flow emits.
        return cloneCart.cloneCart(cloneForm).flatMapConcat { clonedCart ->
            updateLocalActiveCartUseCase.get()(clonedCart.id ?: "").map { clonedCart }
        }
    }

    private suspend fun emitCartChanged(cart: CartDetailsModel?) {
        mCartEvents.emit((cart?.id ?: "") to CartEvent.Cleared)
    }

    // The steps run in a fixed order: the day-parting check, the submit,
    // updateLocalActiveCartUseCase with an empty id, purchase analytics, then the result and a
    // form reset. A failure at any step skips the rest and goes to the catch block.
    private fun submitCart(
        storeId: String,
        cartId: String,
        paymentMethod: DeliveryAddress.PaymentMethodVariant?,
        tip: Double?,
        method: FulfillmentMethod?,
        plateNumber: String?,
        vehicleColor: String?,
        schedule: OrderScheduleModel?,
        products: List<String>?,
        promotionList: List<PromotionItem>,
        analyticsOrderSource: AnalyticsOrderSourceParam,
        analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
        dayPartings: List<BrandConfigurationModel.DayParting>?,
    ) {
        checkDayPartingProducts(schedule, products, dayPartings)
            .flatMapConcat { unavailableProducts ->
                if (unavailableProducts.isNotEmpty()) {
                    // Throwing here ends the chain before anything is submitted. The catch block
                    // below maps this exception to UnavailableLineItems.
                    throw UnavailableItemsException(unavailableProducts)
                }
                val submitCart = submitCartUseCase.get()
                // A cash amount that was never entered is sent as zero.
                val cashAmount = mCashAmount.value.orZero()
                val isLoading = mIsLoading.value
                val note = mSearchText.value.trim()
                val tipText = tip?.toString()
                // Fulfillment instructions are built only for curbside orders.
                val instructions = buildFulfillmentInstructions(method, plateNumber, vehicleColor)
                // placeOrder calls this only after validatePayment, which fails for a null method,
                // so requireNotNull holds on that path. After the submit,
                // updateLocalActiveCartUseCase is called with an empty id.
                submitCart(
                    requireNotNull(paymentMethod).buildSubmitRequest(
                        storeId,
                        cartId,
                        cashAmount,
                        SubmitCartFormModel.Cart(null, isLoading, instructions, note, tipText),
                        method,
                    )
                ).flatMapConcat { submitResult ->
                    updateLocalActiveCartUseCase.get()("").map { submitResult }
                }
            }
            .flatMapConcat { submitResult ->
                val addAnalytics = addOrderPurchaseAnalyticsUseCase.get()
                // The totals come from mCartUiModel, so they are the figures as of the last
                // updateCartUiModel call.
                val subtotal = mCartUiModel.value?.placeOrderUiModel?.subtotal
                val discount = mCartUiModel.value?.placeOrderUiModel?.promotion
                val total = mCartUiModel.value?.placeOrderUiModel?.total
                // Only codes whose promotion id is among the cart's current promotions are
                // reported.
                val promoCodes = promotionList
                    .filter { promotion -> mCartPromotions.value.any { it.id == promotion.promotionId } }
                    .map { it.promoCode }
                // The analytics result is replaced by the submit result, which is what flows on.
                addAnalytics.trackPurchase(
                    OrderPurchaseAnalyticsModel(
                        cartId,
                        subtotal,
                        discount,
                        total,
                        promoCodes,
                        analyticsOrderSource,
                        analyticsOrderAgainEntryPoint,
                    )
                ).map { submitResult }
            }
            .withLoading(submitCartResult, false)
            .onEach { submitResult ->
                mSubmitCartResult.emit(submitResult)
                // After success the cash amount, note, loading flag, order error and checkout
                // state are all reset.
                mCashAmount.update { null }
                mSearchText.update { "" }
                mIsLoading.update { false }
                mOrderError.update { null }
                resetCheckoutState()
            }
            .catch { error ->
                if (error is UnavailableItemsException) {
                    // The product ids from the exception are matched to UI line items. Items
                    // without a product never match.
                    mOrderError.update { OrderError.UnavailableLineItems(mCartUiModel.value?.itemList.orEmpty().filter { it.product?.id in error.items }) }
                } else {
                    // toOrderError returns null for errors it does not map. Only those errors are
                    // also sent to errorEvents.
                    val orderError = error.toOrderError(mCartUiModel.value)
                    mOrderError.update { orderError }
                    if (orderError == null) {
                        errorEvents.emit(error)
                    }
                }
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // Blank plate or colour values become null. For example, plate "  " and colour "red" give
    // instructions with a null plate and colour "red". Any method other than CURBSIDE returns
    // null.
    private fun buildFulfillmentInstructions(
        method: FulfillmentMethod?,
        plateNumber: String?,
        vehicleColor: String?,
    ): SubmitCartFormModel.Cart.FulfillmentInstructions? {
        if (method == FulfillmentMethod.CURBSIDE) {
            val plate = if (plateNumber.isNullOrBlank()) null else plateNumber
            val color = if (vehicleColor.isNullOrBlank()) null else vehicleColor
            return SubmitCartFormModel.Cart.FulfillmentInstructions(plate, color)
        }
        return null
    }

    // The id is written to the saved state handle under "cartId", where getCartIdFromHandle reads
    // it back.
    private fun setCartId(cartId: String?) {
        savedStateHandle["cartId"] = cartId
    }

    private fun setStoreId(storeId: String?) {
        savedStateHandle["storeId"] = storeId
    }

    // Products already in the cart are dropped, the rest are sorted by id, and takeRecommendations
    // picks from that list before it is published.
    private fun loadRecommendedProducts(storeId: String, cartId: String, method: FulfillmentMethod) {
        getCartRecommendedProductListUseCase.get()
            .execute(GetCartRecommendedProductListUseCase.Params(cartId, storeId, method))
            .withLoading(recommendedProducts)
            .onEach { products ->
                val cartProductIds = mCartUiModel.value?.itemList?.map { it.product?.id } ?: emptyList()
                val recommended = takeRecommendations(
                    products
                        .filter { !cartProductIds.contains(it.id) }
                        .sortedWith(compareBy { it.id })
                )
                mRecommendedProducts.emit(recommended)
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // This returns false only when the item exists and its note, quantity, variant and modifier
    // pairs all match. A missing item also returns false, so no request is sent for it. A
    // different note or quantity returns true.
    private fun hasLineItemChanged(lineItemId: String, form: CartLineItemFormModel.UpdateFull): Boolean {
        val item = mCartDetails.value?.lineItemList?.firstOrNull { it.id == lineItemId } ?: return false
        val itemQuantity = item.quantity
        if (form.note == item.note && itemQuantity != null && form.quantity == itemQuantity) {
            if (form.variantId != item.product?.variantId) {
                return true
            }
            // Modifiers are compared as pairs of modifier id and group id. For example, form [(m1,
            // g1)] against item [(m1, g1)] is unchanged, and against [(m2, g1)] it is changed.
            val formModifiers = form.modifierGroupList.flatMap { group ->
                group.modifierIdList.map { it to group.id }
            }
            val itemModifiers = item.modifierGroupList?.flatMap { group ->
                group.modifierItemList?.map { it.productModifierId to group.id } ?: emptyList()
            }
            // Requiring equal sizes stops a form with extra modifiers from passing containsAll. An
            // item with no modifier list counts as changed.
            if (itemModifiers != null && formModifiers.size == itemModifiers.size) {
                return !formModifiers.containsAll(itemModifiers)
            }
        }
        return true
    }

    // When nothing changed, no request is made and only a Cleared event for the current cart is
    // emitted.
    private fun updateLineItem(
        storeId: String,
        cartId: String,
        lineItemId: String,
        form: CartLineItemFormModel.UpdateFull,
    ) {
        if (hasLineItemChanged(lineItemId, form)) {
            // On success, an ItemsUpdated event with an empty list is emitted before the new cart
            // is stored.
            updateFullCartLineItemUseCase.get()(UpdateCartLineItemUseCase.Input(storeId, cartId, lineItemId, form))
                .withLoading(cartEvents)
                .onEach { cart ->
                    emitEmptyCartUpdate(cart)
                    mCartDetails.emit(cart)
                }
                .flowOn(dispatchersProvider.io)
                .launchIn(viewModelScope)
            return
        }
        viewModelScope.launch(dispatchersProvider.io) {
            emitCartChanged(mCartDetails.value)
        }
    }

    // Quantities gather per line item id across calls, and each call restarts the 300 ms wait. For
    // example, a to 2, b to 5, then a to 3 within the wait gives one update with a at 3 and b at
    // 5.
    fun updateLineItemQuantity(storeId: String, quantity: Int, lineItem: CartUiModel.LineItem) {
        pendingQuantities[lineItem.id] = quantity
        quantityUpdateJob?.cancel()
        // Debounces quick quantity changes into a single cart update
        quantityUpdateJob = viewModelScope.launch(dispatchersProvider.main) {
            // Cancelling during the delay stops the job before the map is cleared, so earlier
            // entries carry over into the next job.
            delay(300L)
            val hasChanges = mCartUiModel.value?.itemList?.let { lineItems ->
                lineItems.any { item ->
                    pendingQuantities[item.id]?.let { item.quantity != it }.isTrue()
                }
            }
            // If every pending quantity equals the displayed one, for example after tapping up
            // then down again, nothing is sent.
            if (!hasChanges.isTrue()) {
                pendingQuantities.clear()
                return@launch
            }
            // All pending entries are sent, including any that match the current quantity, once at
            // least one differs.
            updateLineItems(
                storeId,
                UpdateCartFormModel.LineItems(
                    pendingQuantities.map { (id, itemQuantity) -> UpdateCartFormModel.LineItems.LineItem(id, itemQuantity) }
                ),
            )
            // The request list was already built from the map, so clearing it here does not affect
            // the update that was launched.
            pendingQuantities.clear()
        }
    }

    // The cart id comes from mCartDetails, or an empty string when there is none. After the
    // update, the promotions of the returned cart are fetched so both can be stored together.
    fun updateLineItems(storeId: String, lineItems: UpdateCartFormModel.LineItems) {
        val cartId = mCartDetails.value?.id
        updateCartUseCase.get().execute(UpdateCartUseCase.Input(storeId, cartId ?: "", lineItems))
            .flatMapConcat { cart ->
                val promotionList = getCartPromotionListUseCase.get()
                val cartStoreId = cart.fulfillment?.from?.storeId ?: ""
                val updatedCartId = cart.id ?: ""
                // A failed promotion fetch yields an empty list, so the cart update is still
                // applied.
                promotionList.execute(GetCartPromotionListUseCase.Params(updatedCartId, cartStoreId))
                    .catch { emit(emptyList()) }
                    .map { promotions -> cart to promotions }
            }
            .withLoading(cartEvents)
            .onEach { (cart, promotions) ->
                emitLineItemChanges(cart, lineItems)
                mCartDetails.emit(cart)
                mCartPromotions.emit(promotions)
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // Each configuration emission replaces the country set. The user's country becomes the code
    // only while none is set.
    fun loadCountries(userCountryCode: String) {
        getCountryListUseCase.get().observeConfigurations()
            .withLoading(countries)
            .onEach { countryList ->
                mCountries.value = countryList.toSet()
                if (mCountryCode.value.isEmpty()) {
                    mCountryCode.value = userCountryCode
                }
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // The request comes from diffPromotions over the given list and the cart's current promotions.
    // The extra removed code is merged in, and the set drops duplicates. Store and cart ids fall
    // back to the saved state handle.
    fun applyPromotions(promotionList: List<PromotionItem>, removedPromoCode: String? = null) {
        val promotionRequest = promotionList.diffPromotions(cartPromotions.value)
        val removedCodes = buildSet {
            addAll(promotionRequest.promoCodesToBeRemoved)
            if (removedPromoCode != null) {
                add(removedPromoCode)
            }
        }
        updatePromotions(
            updatedPromotionsModel = promotionRequest.copy(promoCodesToBeRemoved = removedCodes.toList()),
            onResult = null,
        )
    }

    // If both code lists are empty, NoChange is emitted and no request is made; onResult is not
    // called on that path. Ids fall back to the saved state handle, then to an empty string.
    fun updatePromotions(
        storeId: String? = null,
        cartId: String? = null,
        updatedPromotionsModel: PromotionRequest,
        onResult: ((PromotionResult, UpdateCartPromotionsModel?) -> Unit)?,
    ) {
        if (updatedPromotionsModel.promoCodesToBeApplied.isEmpty() && updatedPromotionsModel.promoCodesToBeRemoved.isEmpty()) {
            viewModelScope.launch(dispatchersProvider.main) {
                mPromotionResults.emit(PromotionResult.NoChange)
            }
            return
        }
        val updateCartPromotions = updateCartPromotionsUseCase.get()
        val resolvedStoreId = storeId ?: getStoreIdFromHandle() ?: ""
        val resolvedCartId = cartId ?: getCartIdFromHandle() ?: ""
        val form = UpdateCartPromotionsFormModel(updatedPromotionsModel.promoCodesToBeApplied, updatedPromotionsModel.promoCodesToBeRemoved)
        updateCartPromotions.execute(UpdateCartPromotionsUseCase.Input(resolvedCartId, resolvedStoreId, form))
            .withLoading(promotionResults, false)
            .onEach { result ->
                val promotionResult = PromotionResult.Applied(result)
                // The added and removed results are combined and mapped against the requested code
                // lists before Applied is emitted.
                mUpdateCartPromotionsEvents.emit(
                    (result.addedPromotionResultList.orEmpty() + result.removedPromotionResultList.orEmpty())
                        .mapPromoStatus(form.addedPromoCodeList, form.removedPromoCodeList)
                )
                mPromotionResults.emit(promotionResult)
                onResult?.invoke(promotionResult, result)
            }
            .catch { error ->
                val promotionResult = PromotionResult.Failed(error)
                mPromotionResults.emit(promotionResult)
                onResult?.invoke(promotionResult, null)
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // The UI option takes method, schedule and address from the cart, and store and route time
    // from the given option. The cart id is written to the handle, as null when there is no cart.
    // Recommendations load only when the model has items and a method was given.
    fun updateCartUiModel(fulfillmentOption: FulfillmentOption?, userAddressList: List<AddressModel>) {
        val cart = mCartDetails.value
        val fulfillment = cart?.fulfillment
        // The address is looked up by the cart's address id, or by an empty string when the cart
        // has none, in the user's address list.
        val address = userAddressList.firstOrNull { it.id == (fulfillment?.to?.addressId ?: "") }
        // A cart with no schedule is shown as ASAP.
        val schedule = fulfillment?.schedule.orAsap()
        val isDelivery = fulfillment?.method.isDelivery()
        setCartId(cart?.id)
        val cartUiModel = if (cart != null) {
            val option = if (isDelivery) {
                FulfillmentOption.Delivery(
                    fulfillmentOption?.store,
                    schedule,
                    address,
                    fulfillmentOption?.estimatedRouteTime,
                )
            } else {
                // A cart that has no method is shown as PICKUP.
                FulfillmentOption.Pickup(
                    fulfillment?.method ?: FulfillmentMethod.PICKUP,
                    fulfillmentOption?.store,
                    schedule,
                    address,
                    fulfillmentOption?.estimatedRouteTime,
                )
            }
            cart.mapCart(option)
        } else {
            null
        }
        mCartUiModel.value = cartUiModel
        cartUiModel.let { cartUi ->
            val method = fulfillmentOption?.fulfillmentMethod
            val lineItems = cartUi?.itemList
            if (!lineItems.isNullOrEmpty() && method != null) {
                // The cart id was written to the handle at the start of this method. The store id
                // is the one loadCart or switchAuthStatus last set.
                val cartId = getCartIdFromHandle() ?: ""
                loadRecommendedProducts(getStoreIdFromHandle() ?: "", cartId, method)
            }
        }
    }

    fun setCashAmount(value: BigDecimal?) {
        mCashAmount.value = value
    }

    // The returned job lets a caller cancel the emission or wait for it. Pickup details use the
    // location; any other option, or null, publishes null.
    fun emitFulfillmentInfo(fulfillmentOption: FulfillmentOption?, location: Location?): Job {
        return viewModelScope.launch {
            val info = when (fulfillmentOption) {
                is FulfillmentOption.Delivery -> fulfillmentOption.toDeliveryDetailsUiModel()
                is FulfillmentOption.Pickup -> fulfillmentOption.toPickupDetailsUiModel(location)
                else -> null
            }
            mFulfillmentInfo.emit(info)
        }
    }

    fun setPromoCode(promoCode: String) {
        mPromoCode.value = promoCode
    }

    // Without validation the error is cleared, so editing hides an earlier error until the next
    // check.
    fun setFirstName(firstName: String, shouldValidate: Boolean = false) {
        mFirstName.value = firstName.trim()
        if (shouldValidate) {
            updateFirstNameValidation()
            return
        }
        mFirstNameError.value = null
    }

    // The store and cart ids come from the saved state handle. The completion signal is emitted
    // before the returned cart is stored.
    fun updateGovernmentIssuedId(model: UpdateGovernmentIssuedIdModel?) {
        updateGovernmentIssuedIdUseCase.get()
            .invoke(
                UpdateGovernmentIdUseCase.Input(
                    getStoreIdFromHandle() ?: "",
                    getCartIdFromHandle() ?: "",
                    model,
                )
            )
            .withLoading(governmentIdUpdated)
            .onEach { cart ->
                mGovernmentIdUpdated.emit(Unit)
                mCartDetails.emit(cart)
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // All three checks run before any result is read, so every invalid field shows its error at
    // the same time. When any field is invalid, the profile is not sent.
    fun submitGuestProfile(guestProfile: UserProfileModel) {
        updateFirstNameValidation()
        updateLastNameValidation()
        updatePhoneValidation()
        val isPhoneValid = allValid(mPhoneError)
        if (allValid(mFirstNameError, mLastNameError) && isPhoneValid) {
            Logger.debug("Calling update guest profile with valid inputs")
            updateGuestProfile(guestProfile)
            return
        }
        Logger.debug("Calling update guest profile with invalid inputs")
        viewModelScope.launch(dispatchersProvider.main) {
            mGuestProfileErrors.emit(IllegalStateException())
        }
    }

    // The last name is handled the same way as the first name: trimmed, and validated only on
    // request.
    fun setLastName(lastName: String, shouldValidate: Boolean = false) {
        mLastName.value = lastName.trim()
        if (shouldValidate) {
            updateLastNameValidation()
            return
        }
        mLastNameError.value = null
    }

    fun setSelectedPromotion(value: String?) {
        mSelectedPromotion.value = value
    }

    // The removed codes come from list promotions that match the removed cart promotions, plus
    // removedPromoCode. For example, promotion P1 with code X, removed model P1, removedPromoCode
    // Y and promoCode Z gives apply [Z] and remove [X, Y].
    fun replacePromotion(
        promoCode: String?,
        removedPromoCode: String?,
        removedCartPromotionModelList: List<CartPromotionModel> = emptyList(),
        promotionList: List<PromotionItem> = emptyList(),
    ) {
        val removedPromotions = promotionList.filter { promotion ->
            removedCartPromotionModelList.any { it.id == promotion.promotionId }
        }
        // Adding removedPromoCode may add a null element, and filterNotNull drops it.
        val removedCodes = (removedPromotions.map { it.promoCode } + removedPromoCode).filterNotNull()
        updatePromotions(
            updatedPromotionsModel = PromotionRequest(listOfNotNull(promoCode), removedCodes),
        ) { result, _ ->
            viewModelScope.launch {
                // promotionReplaced fires only when the server applied the change; a removal with
                // no code applied reports the codes cleared instead.
                if (result is PromotionResult.Applied) {
                    if (promoCode == null) mPromoCodesClearedEvents.emit(Unit) else mPromotionReplaced.emit(promoCode)
                }
            }
        }
    }

    fun setSearchText(text: String) {
        mSearchText.value = text
    }

    // The country code is set before the check, so validation uses the newly chosen country.
    fun setPhone(selectedCountryCode: String, phoneNumber: String, shouldValidate: Boolean = false) {
        mCountryCode.value = selectedCountryCode
        mPhone.value = phoneNumber
        if (shouldValidate) {
            updatePhoneValidation()
            return
        }
        mPhoneError.value = null
    }

    fun setPlateNumber(plateNumber: String) {
        mPlateNumber.value = plateNumber.trim()
    }

    // Validation reruns only while an error is shown, so choosing a method can clear an existing
    // error without raising errors before the first placeOrder. The choice is replayed to later
    // collectors.
    fun selectPaymentMethod(paymentMethod: DeliveryAddress.PaymentMethodVariant?) {
        viewModelScope.launch {
            if (paymentError.value != null) {
                validatePayment(paymentMethod)
            }
            mPaymentMethodSelected.emit(paymentMethod)
        }
    }

    fun setVehicleColor(vehicleColor: String) {
        mVehicleColor.value = vehicleColor.trim()
    }

    // Each store emission from the use case is passed on as it arrives.
    fun loadStoreDetail(storeId: String) {
        getStoreDetailUseCase.get().observeStore(storeId)
            .withLoading(storeDetail)
            .onEach(mStoreDetail::emit)
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // When validatePayment fails, only mPaymentError changes and nothing is submitted.
    fun placeOrder(
        storeId: String,
        cartId: String,
        paymentMethod: DeliveryAddress.PaymentMethodVariant?,
        tip: Double?,
        method: FulfillmentMethod?,
        plateNumber: String?,
        vehicleColor: String?,
        schedule: OrderScheduleModel?,
        products: List<String>?,
        promotionList: List<PromotionItem>,
        analyticsOrderSource: AnalyticsOrderSourceParam,
        analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
        dayPartings: List<BrandConfigurationModel.DayParting>? = null,
    ) {
        if (validatePayment(paymentMethod)) {
            submitCart(
                storeId,
                cartId,
                paymentMethod,
                tip,
                method,
                plateNumber,
                vehicleColor,
                schedule,
                products,
                promotionList,
                analyticsOrderSource,
                analyticsOrderAgainEntryPoint,
                dayPartings,
            )
        }
    }

    // An Add form adds the item and an UpdateFull form updates it in the current cart. Any other
    // form type, such as Delete, does nothing here, and deleteLineItems handles deletion.
    fun saveLineItem(
        userId: String,
        storeId: String,
        lineItemId: String?,
        products: List<String>?,
        cartLineItemForm: CartLineItemFormModel,
    ) {
        if (cartLineItemForm is CartLineItemFormModel.Add) {
            addLineItem(userId, storeId, cartLineItemForm, products)
            return
        }
        if (cartLineItemForm is CartLineItemFormModel.UpdateFull) {
            updateLineItem(storeId, mCartDetails.value?.id ?: "", lineItemId ?: "", cartLineItemForm)
        }
    }

    fun clearOrderError() {
        mOrderError.update { null }
    }

    // A null isAvailable counts as false. An open store clears every order error, including one
    // left by a failed submit.
    fun onStoreOpeningHoursChanged(store: StoreDetailModel) {
        val storeStatus = getStoreStatus(store.openingHours?.toServiceHours(), store.isAvailable.isTrue())
        mOrderError.update {
            if (storeStatus is TimeRange.Closed) OrderError.UnavailableStore else null
        }
    }

    fun setLoading(loading: Boolean) {
        mIsLoading.value = loading
    }

    fun resetCheckoutState() {
        mCheckoutState.value = null
    }

    // The removed item is emitted only after the delete succeeds, through the onDeleted callback.
    fun removeLineItem(storeId: String, lineItem: CartUiModel.LineItem) {
        deleteLineItems(storeId, listOf(lineItem.id)) {
            viewModelScope.launch {
                mLineItemRemoved.emit(lineItem)
            }
        }
    }

    // On success, a Refreshed event is emitted, then the cart is stored, then onDeleted runs. Any
    // failure is replaced by DeleteLineItemError on errorEvents.
    fun deleteLineItems(storeId: String, lineItemIds: List<String>, onDeleted: (() -> Unit)? = null) {
        deleteCartLineItemUseCase.get()
            .deleteCartLineItems(
                DeleteCartLineItemsUseCase.Input(
                    storeId,
                    mCartDetails.value?.id ?: "",
                    CartLineItemFormModel.Delete(lineItemIds),
                )
            )
            .withLoading(cartEvents, false)
            .onEach { cart ->
                mCartEvents.emit((cart.id ?: "") to CartEvent.Refreshed)
                mCartDetails.emit(cart)
                onDeleted?.invoke()
            }
            .catch {
                errorEvents.emit(DeleteLineItemError)
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // A signed-out status clears the active cart. Otherwise a load starts only when the store id
    // has text and the store or method changed, or forceReload is set; in every other case the
    // call does nothing.
    fun loadCart(
        authStatus: AuthStatus,
        fulfillmentOption: FulfillmentOption?,
        forceReload: Boolean = false,
        skipPromotions: Boolean = false,
        notifyReloaded: Boolean = false,
    ) {
        if (!authStatus.isAuthenticated()) {
            clearActiveCart()
            return
        }
        val storeId = fulfillmentOption?.store?.id
        val method = fulfillmentOption?.fulfillmentMethod
        // For example, the same store and method without forceReload keeps the running load and
        // its last result.
        if (storeId.hasText() && (storeId != getStoreIdFromHandle() || method != lastFulfillmentMethod || forceReload)) {
            loadCartJob?.cancel()
            setStoreId(storeId)
            lastFulfillmentMethod = method
            loadCartJob = observeActiveCart(fulfillmentOption)
                .flatMapConcat { cart ->
                    if (cart == null || skipPromotions) {
                        // Skipping promotions, or having no cart, stores an empty promotion list
                        // together with the cart.
                        flowOf(cart to emptyList<CartPromotionModel>())
                    } else {
                        getCartPromotionListUseCase.get()
                            .execute(
                                GetCartPromotionListUseCase.Params(
                                    cart.id ?: "",
                                    cart.fulfillment?.from?.storeId ?: "",
                                )
                            )
                            .map { promotions -> cart to promotions }
                    }
                }
                .withLoading(cartDetails, false)
                .onEach { (cart, promotions) ->
                    if (mCartDetails.value == cartAtLoad) {
                        // The comparison uses ==. For example, if a line item update stored a new
                        // cart while this load was fetching, this result is dropped.
                        mCartDetails.emit(cart)
                        mCartPromotions.emit(promotions)
                    }
                    // This fires even when the loaded cart was dropped.
                    if (notifyReloaded) {
                        mCartReloaded.emit(Unit)
                    }
                }
                .catch { error ->
                    errorEvents.emit(error)
                    // The error is emitted first. A cart-not-found error then also clears the
                    // active cart and the handle ids.
                    if (isCartNotFound(error)) {
                        clearActiveCart()
                    }
                }
                .flowOn(dispatchersProvider.io)
                .launchIn(viewModelScope)
        }
    }

    /**
     * Forgets the cart loaded so far when the account changes: the next loadCart loads the cart
     * of the status now signed in, for the given store.
     */
    fun switchAuthStatus(authStatus: AuthStatus, storeId: String?) {
        if (!authStatus.isAuthenticated()) {
            // Signing out clears only mCartDetails here; the promotions stay until a later load or
            // clear.
            clearCart()
        }
        // The handle now matches the store, but the method is reset to null. The next loadCart for
        // this store with a method therefore reloads.
        setStoreId(storeId)
        lastFulfillmentMethod = null
    }

    // Only the cart is set to null. Promotions and the handle ids stay as they are.
    fun clearCart() {
        mCartDetails.value = null
    }

    // This does nothing unless both the option and a cart are present. A change with the same
    // store is sent as an update; anything else emits only a Cleared event.
    fun updateCartFulfillment(fulfillmentOption: FulfillmentOption?) {
        val cart = mCartDetails.value
        val fulfillment = mCartDetails.value?.fulfillment
        if (fulfillmentOption != null && cart != null) {
            val cartSchedule = fulfillment?.schedule
            val cartAddressId = fulfillment?.to?.addressId
            val cartMethod = fulfillment?.method
            val cartStoreId = fulfillment?.from?.storeId
            val selectedSchedule = fulfillmentOption.orderSchedule
            val selectedAddressId = fulfillmentOption.address?.id
            val selectedMethod = fulfillmentOption.fulfillmentMethod
            val selectedStoreId = fulfillmentOption.store?.id
            var hasChanges = true
            // With the same method and schedule, only a delivery with a different address counts
            // as a change. For example, delivery with address A changed to B with the same
            // schedule sends an update.
            if (selectedMethod == cartMethod && selectedSchedule.isSameSchedule(cartSchedule)) {
                hasChanges = when (selectedMethod) {
                    FulfillmentMethod.DELIVERY -> cartAddressId != selectedAddressId
                    else -> false
                }
            }
            // The update is sent only when the cart is already in the selected store and that
            // store id is not blank.
            if (cartStoreId == selectedStoreId && !selectedStoreId.isNullOrBlank() && hasChanges) {
                val cartId = cart.id ?: ""
                val addressId = selectedAddressId ?: ""
                // Unlike syncCartFulfillment, this always sends an address, using an empty id when
                // none is selected.
                val address = UpdateCartFormModel.Fulfillment.Address(addressId)
                val updatedFulfillment = UpdateCartFormModel.Fulfillment(selectedMethod, selectedSchedule, address)
                val params = UpdateCartUseCase.Input(selectedStoreId, cartId, updatedFulfillment)
                updateCartUseCase.get().execute(params)
                    .withLoading(cartEvents)
                    .onEach { updatedCart ->
                        emitCartChanged(cart)
                        mCartDetails.emit(updatedCart)
                    }
                    .flowOn(dispatchersProvider.io)
                    .launchIn(viewModelScope)
                return
            }
            viewModelScope.launch(dispatchersProvider.main) {
                emitCartChanged(cart)
            }
        }
    }

    // The cart's method and address are kept and only the schedule is replaced. Without a cart,
    // scheduleUpdated fires and no request is made.
    fun updateSchedule(schedule: OrderScheduleModel) {
        val cart = mCartDetails.value
        if (cart != null) {
            val updateCart = updateCartUseCase.get()
            val storeId = cart.fulfillment?.from?.storeId ?: ""
            val cartId = cart.id ?: ""
            val address = cart.fulfillment?.to?.addressId?.let { UpdateCartFormModel.Fulfillment.Address(it) }
            val method = cart.fulfillment?.method
            val fulfillment = UpdateCartFormModel.Fulfillment(method, schedule, address)
            updateCart.execute(UpdateCartUseCase.Input(storeId, cartId, fulfillment))
                .withLoading(scheduleUpdated)
                .onEach { updatedCart ->
                    mCartDetails.emit(updatedCart)
                    mScheduleUpdated.emit(Unit)
                }
                .flowOn(dispatchersProvider.io)
                .launchIn(viewModelScope)
            return
        }
        viewModelScope.launch(dispatchersProvider.main) {
            mScheduleUpdated.emit(Unit)
        }
    }
}
