package ui.checkout

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.CachedPromoCodeModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.RecallReason
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.isAuthenticatedAsGuest
import com.dalnotec.template.core.model.isAuthenticatedAsUser
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import analytics.LocalAnalyticsTracker
import app.util.collectAsEffect
import common.orFalse
import app.util.orZero
import common.orZeroAmount
import app.util.showToast
import core.Category
import config.LocalAppConfig
import app.checkout.NoStoreAvailableDialog
import app.checkout.StoreChangedDialog
import errors.StaleCartException
import helpers.handleError
import helpers.minimumOrderAmount
import loading.loadingStateOf
import model.AddressDetailsArgs
import model.CartUpdate
import model.Checkout
import model.CheckoutValidationError
import model.FulfillmentDetails
import model.PaymentSelection
import model.QuantityChange
import app.store3.StorePairingResult
import model.isCashPayment
import model.toPaymentSelection
import app.orders.ui.OrderTrackingViewModel
import payment.savedmethods.SavedPaymentViewModel
import promo.viewmodel.PromoCodeViewModel
import promotion2.PromotionViewModel
import promotions.selectedPromotions
import remote.ApiResult
import remote.PromotionsRequest
import remote.errorMessageRes
import remote.isSuccess
import app.resources.R
import app.cart.HomeViewModel
import app.cart.CartViewModel
import text.hasValue
import tracking.hasItems
import app.typography.trackBeginCheckout
import tracking.trackRemoveFromCart
import app.dispatch.RepeatOnLifecycleEffect
import utils.callingCode
import utils.splitPhoneNumber
import java.util.Locale

/**
 * Collects state from the shared view models, reacts to their one-shot events and validation
 * errors, and passes everything to CheckoutScreenContent.
 */
@Composable
fun CheckoutScreen(
    analyticsOrderSource: AnalyticsOrderSourceParam,
    analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
    authStatus: AuthStatus,
    storeId: String,
    addressDetails: String,
    deliveryInstruction: String,
    fulfillmentPreferences: FulfillmentDetails?,
    isSeniorCitizen: Boolean,
    placeOrderUi: ApiResult?,
    storePairing: StorePairingResult?,
    recallReason: RecallReason?,
    categoryList: List<Category>,
    onClickBack: () -> Unit,
    onClickAddItems: () -> Unit,
    onClickEdit: (Checkout.Item) -> Unit,
    onClickRecommendedProduct: (String) -> Unit,
    onClickChangeStore: () -> Unit,
    onNavigateToAddressDetailsScreen: (AddressDetailsArgs) -> Unit,
    onNavigateToPaymentMethodScreen: () -> Unit,
    onNavigateToOffersScreen: () -> Unit,
    onNavigateToStoreMenuScreen: (String) -> Unit,
    onNavigateToStorePairingScreen: () -> Unit,
    onNavigateToChangeStoreScreen: (FulfillmentMethod) -> Unit,
    onNavigateToOrderTrackingScreen: (String) -> Unit,
    onNavigateToBrivoNorScreen: (Boolean) -> Unit,
    onNavigateToPaymentWebViewScreen: (PaymentSelection, String?, String) -> Unit,
    onNavigateToSeniorCitizenPwdCardScreen: () -> Unit,
    onUpdateGuestProfile: (UserProfileModel) -> Unit,
    ordersViewModel: OrderTrackingViewModel,
    promotionListViewModel: PromotionViewModel,
    promotionCacheSharedViewModel: PromoCodeViewModel,
    cartSharedViewModel: CartViewModel,
    appViewModel: HomeViewModel,
    paymentMethodsSharedViewModel: SavedPaymentViewModel
) {
    // Contexts
    val context = LocalContext.current

    // Configurations and settings
    val appConfig = LocalAppConfig.current
    val analytics = LocalAnalyticsTracker.current

    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Cart derived states
    val cartDetailsState = cartSharedViewModel.cartDetails.collectAsStateWithLifecycle()
    val cartPromotionsState = cartSharedViewModel.cartPromotions.collectAsStateWithLifecycle()
    val activeRequestsState = cartSharedViewModel.activeRequests.collectAsStateWithLifecycle()
    val checkoutState = cartSharedViewModel.checkout.collectAsStateWithLifecycle()
    val estimatedTimeTextState = cartSharedViewModel.estimatedTimeText.collectAsStateWithLifecycle()
    val unavailableItemsState = cartSharedViewModel.unavailableItems.collectAsStateWithLifecycle()
    val cutleryRequestedState = cartSharedViewModel.isCutleryRequested.collectAsStateWithLifecycle()
    val selectedPaymentState = cartSharedViewModel.selectedPayment.collectAsStateWithLifecycle()
    val checkoutTotalsState = cartSharedViewModel.checkoutTotals.collectAsStateWithLifecycle()
    val validationErrorState = cartSharedViewModel.checkoutValidationError.collectAsStateWithLifecycle()
    val cashChangeAmountState = cartSharedViewModel.cashChangeAmount.collectAsStateWithLifecycle()

    // Promotion states
    val cachedPromoCodeState = promotionCacheSharedViewModel.cachedPromoCode.collectAsStateWithLifecycle()
    val promoCodeState = promotionCacheSharedViewModel.promoCode.collectAsStateWithLifecycle()
    val promotionsState = promotionListViewModel.promotions.collectAsStateWithLifecycle()

    // App view model states
    val storeSelectionState = appViewModel.storeSelection.collectAsStateWithLifecycle()
    val userProfileState = appViewModel.userProfile.collectAsStateWithLifecycle()
    val deliveryAddressState = appViewModel.deliveryAddress.collectAsStateWithLifecycle()
    val checkoutSettingsState = appViewModel.checkoutSettings.collectAsStateWithLifecycle()

    // Guest details states
    val plateNumberState = cartSharedViewModel.plateNumber.collectAsStateWithLifecycle()
    val vehicleColorState = cartSharedViewModel.vehicleColor.collectAsStateWithLifecycle()
    val firstNameState = cartSharedViewModel.firstName.collectAsStateWithLifecycle()
    val lastNameState = cartSharedViewModel.lastName.collectAsStateWithLifecycle()
    val phoneNumberState = cartSharedViewModel.phoneNumber.collectAsStateWithLifecycle()
    val firstNameValidationState = cartSharedViewModel.firstNameValidation.collectAsStateWithLifecycle()
    val lastNameValidationState = cartSharedViewModel.lastNameValidation.collectAsStateWithLifecycle()
    val phoneNumberValidationState = cartSharedViewModel.phoneNumberValidation.collectAsStateWithLifecycle()
    val invalidFieldsState = cartSharedViewModel.invalidFields.collectAsStateWithLifecycle()
    val phoneRegionState = cartSharedViewModel.phoneRegion.collectAsStateWithLifecycle()
    val checkoutOptionsState = cartSharedViewModel.checkoutOptions.collectAsStateWithLifecycle()

    // Payment methods view model states
    val selectedPaymentMethodState = paymentMethodsSharedViewModel.selectedPaymentMethod.collectAsStateWithLifecycle()

    // Saveable, so after a configuration change the cart load is not forced again.
    val isCartLoadedState = rememberSaveable { mutableStateOf(false) }
    val showScheduleUnavailableDialogState = rememberSaveable { mutableStateOf(false) }
    // Seeded from the argument only once; later values of recallReason are ignored, and only an
    // OrderRecalled validation error replaces it.
    val recallReasonState = rememberSaveable { mutableStateOf(recallReason) }
    // Saveable, so begin-checkout is tracked only once, even across recreation.
    val beginCheckoutTrackedState = rememberSaveable { mutableStateOf(false) }

    val onValidateCheckout: () -> Unit = {
        validateCheckout(validationErrorState, checkoutState, showScheduleUnavailableDialogState)
    }

    val cartPromotions = cartPromotionsState.value
    val promoCode = promoCodeState.value
    // Cart promotions are counted only while no promo code is set; a non-blank code makes the
    // count 0.
    val promotionCount = remember(cartPromotions, promoCode) {
        if (promoCodeState.value.isNullOrBlank()) cartPromotionsState.value.size.orZero() else 0
    }

    // A signed-in user without a phone number gets the region of the profile phone
    val profilePhone = userProfileState.value?.phone
    val phoneRegion = phoneRegionState.value
    // True only for a signed-in user with an empty phone field and a non-empty region.
    val shouldApplyProfilePhoneRegion = remember(profilePhone, phoneRegion, authStatus) {
        authStatus.isAuthenticatedAsUser() && phoneNumberState.value.isEmpty() &&
            phoneRegionState.value.isNotEmpty()
    }

    val showStoreUnavailableDialogState = rememberSaveable { mutableStateOf(false) }
    val showStoreChangedDialogState = remember { mutableStateOf(false) }
    val showNoStoreAvailableDialogState = remember { mutableStateOf(false) }

    // Needs both settings flags and a signed-in user; missing settings count as disabled.
    val shouldFetchPromotions = checkoutSettingsState.value?.isPromotionsEnabled.orFalse() &&
        checkoutSettingsState.value?.isPromotionListEnabled.orFalse() &&
        authStatus.isAuthenticatedAsUser()

    // Runs once per entry into composition, so shouldFetchPromotions is read as it stands at that
    // moment; settings that arrive later do not start a fetch here. Any leftover promo code error
    // is cleared as well.
    LaunchedEffect(Unit) {
        promotionCacheSharedViewModel.loadCachedPromoCode()
        promotionCacheSharedViewModel.loadPromoCode()
        if (shouldFetchPromotions) {
            promotionListViewModel.fetchPromotions()
        }
        cartSharedViewModel.setPromoCodeErrorMessage(null)
    }

    val onScrollToTop: () -> Unit = {
        scrollToTop(coroutineScope, authStatus, fulfillmentPreferences, listState)
    }

    val guestProfilePrefilledState = rememberSaveable { mutableStateOf(false) }

    // Fills the phone region and, once for guests, the guest details from the profile
    LaunchedEffect(userProfileState.value) {
        val profile = userProfileState.value
        if (profile != null) {
            val phone = profile.phone
            val (regionCode, number) = (phone ?: "").splitPhoneNumber()
            // Locale.ROOT keeps the lowercase region independent of the device locale.
            val region = regionCode.lowercase(Locale.ROOT)
            // The region is set for guests and for profiles without a phone. For a signed-in user
            // with a profile phone, the region is left to the effect keyed on
            // shouldApplyProfilePhoneRegion.
            if (profile.phone.isNullOrEmpty() || authStatus.isAuthenticatedAsGuest()) {
                cartSharedViewModel.updatePhoneRegion(region)
            }
            // Guest fields are filled only once, so later profile emissions do not overwrite what
            // the guest has typed.
            if (authStatus.isAuthenticatedAsGuest() && !guestProfilePrefilledState.value) {
                cartSharedViewModel.updateFirstName(profile.firstName ?: "")
                cartSharedViewModel.updateLastName(profile.lastName ?: "")
                // The number is copied only when the region maps to a positive calling code.
                if (callingCode(region) > 0) {
                    cartSharedViewModel.updatePhoneNumber(region, number)
                }
                guestProfilePrefilledState.value = true
            }
        }
    }

    cartSharedViewModel.scrollToTopEvents.collectAsEffect { onScrollToTop() }

    cartSharedViewModel.guestProfileEvents.collectAsEffect { profile ->
        if (profile != userProfileState.value) {
            onUpdateGuestProfile(profile)
        }
        submitOrder(
            fulfillmentPreferences, appConfig, cartSharedViewModel, storeId, analyticsOrderSource,
            analyticsOrderAgainEntryPoint, selectedPaymentState, authStatus, selectedPaymentMethodState,
            userProfileState, paymentMethodsSharedViewModel, checkoutState, showScheduleUnavailableDialogState,
            cartDetailsState, vehicleColorState, plateNumberState, promotionsState, analytics, categoryList, true
        )
    }

    cartSharedViewModel.itemRemovedEvents.collectAsEffect { item ->
        trackRemoveFromCart(
            analytics, appConfig.brand, appConfig.country, appConfig.platform, listOf(item), categoryList,
            analyticsOrderSource, analyticsOrderAgainEntryPoint
        )
        // Reads the cart as it is when the event arrives. Once no items are left, the cached promo
        // codes are dropped so they are not applied to a later cart.
        if (!hasItems(cartDetailsState.value)) {
            promotionCacheSharedViewModel.clearCachedPromoCodes()
        }
    }

    // Tracks increased and decreased item quantities separately
    cartSharedViewModel.cartUpdateEvents.collectAsEffect { event ->
        val update = event.second
        if (update is CartUpdate.Updated) {
            // Unchanged entries are dropped and the rest are split by direction. For example, [(A,
            // INCREASED), (B, UNCHANGED), (C, DECREASED)] gives increased [A] and decreased [C],
            // and each list is tracked in its own call.
            val (increased, decreased) = update.changes
                .filter { it.second != QuantityChange.UNCHANGED }
                .partition { it.second == QuantityChange.INCREASED }
            val (increasedItems, decreasedItems) = increased.map { it.first } to decreased.map { it.first }
            if (increasedItems.isNotEmpty()) {
                trackQuantityChanges(
                    analytics, appConfig, categoryList, analyticsOrderSource, analyticsOrderAgainEntryPoint,
                    increasedItems, true
                )
            }
            if (decreasedItems.isNotEmpty()) {
                trackQuantityChanges(
                    analytics, appConfig, categoryList, analyticsOrderSource, analyticsOrderAgainEntryPoint,
                    decreasedItems, false
                )
            }
        }
    }

    cartSharedViewModel.errors.collectAsEffect { error ->
        if (error is StaleCartException) {
            // A stale cart clears the pending validation error and shows a toast instead of going
            // through the general error handler.
            cartSharedViewModel.onCheckoutValidationErrorHandled()
            context.showToast(R.string.checkout_cart_refreshed)
        } else {
            handleError(error, context)
        }
    }

    cartSharedViewModel.storeDetailsEvents.collectAsEffect { store ->
        appViewModel.selectStore(store)
        // The store is set both app-wide and on the cart view model, so the two stay in step.
        cartSharedViewModel.updateStore(store)
    }

    cartSharedViewModel.orderSubmittedEvents.collectAsEffect { submittedCart ->
        if (checkoutState.value != null) {
            ordersViewModel.loadOrders(
                OrderTrackingStatus.Ongoing.invoke(),
                isGuest = authStatus.isAuthenticatedAsGuest()
            )
            promotionListViewModel.resetSelection()
            promotionCacheSharedViewModel.clearPromoCode()
            cartSharedViewModel.setPromoCode("")
        }
        val payment = selectedPaymentState.value
        if (payment != null) {
            // Web-view payments need the checkout reference and the checkout URL, which falls back
            // to an empty string; other payments go straight to order tracking. With no payment
            // selected, nothing navigates.
            if (payment.requiresWebView) {
                onNavigateToPaymentWebViewScreen(
                    payment,
                    checkoutState.value?.reference,
                    submittedCart.payment?.checkoutUrl ?: ""
                )
            } else {
                onNavigateToOrderTrackingScreen(submittedCart.orderId)
            }
        }
        // The order source goes back to STANDARD after every submitted order, whatever the
        // payment.
        appViewModel.setOrderSource(AnalyticsOrderSourceParam.STANDARD, AnalyticsOrderAgainEntryPointParam.STANDARD)
    }

    cartSharedViewModel.seniorCitizenCardRequiredEvents.collectAsEffect {
        onNavigateToSeniorCitizenPwdCardScreen()
    }

    val (cachedPromoCodes, shouldApplyCachedPromoCodes) = cachedPromoCodeState.value
        ?: CachedPromoCodeModel(emptyList(), false, false)

    // Applies the cached promo codes to a cart that has items
    LaunchedEffect(cartDetailsState.value, cachedPromoCodes) {
        // Runs on each cart or cached-code change, but acts only when the cart has items and the
        // cache is flagged for applying; while the cart is empty the codes stay cached.
        if (hasItems(cartDetailsState.value) && cachedPromoCodes.isNotEmpty().orFalse() &&
            shouldApplyCachedPromoCodes
        ) {
            promotionListViewModel.resetSelection()
            // A cart without an id is sent as an empty string.
            val cartId = cartDetailsState.value?.id
            cartSharedViewModel.updateCartPromotions(
                storeId,
                cartId ?: "",
                PromotionsRequest(cachedPromoCodes, emptyList())
            ) { result, _ ->
                val messageRes = errorMessageRes(result)
                if (messageRes != null) {
                    cartSharedViewModel.snackbarController.show(context.getString(messageRes))
                }
                // Only a successful result marks the codes as applied and reloads the cart; an
                // error message is shown whenever the result carries one.
                if (isSuccess(result)) {
                    promotionListViewModel.onPromoCodesApplied(cachedPromoCodes)
                    reloadCart(cartSharedViewModel, authStatus, fulfillmentPreferences, checkoutSettingsState)
                }
            }
            // Clearing the cache here means the next cart emission finds no cached codes, so the
            // same codes are not sent twice.
            promotionCacheSharedViewModel.clearCachedPromoCodes()
        }
    }

    LaunchedEffect(storeId) {
        cartSharedViewModel.loadStore(storeId)
    }

    // Tracks the begin of checkout once, then validates the checkout
    LaunchedEffect(checkoutState.value) {
        // An empty checkout is never tracked, but validation below still runs on every checkout
        // change.
        val checkout = checkoutState.value?.takeIf { it.items.isNotEmpty() }
        if (checkout != null && !beginCheckoutTrackedState.value) {
            val promotionIds = cartPromotionsState.value.mapNotNull { it.id }
            trackBeginCheckout(
                analytics, appConfig.brand, appConfig.country, appConfig.platform, checkout, categoryList,
                selectedPromotions(promotionsState.value, promotionIds.toSet()),
                analyticsOrderSource, analyticsOrderAgainEntryPoint
            )
            beginCheckoutTrackedState.value = true
        }
        onValidateCheckout()
    }

    LaunchedEffect(fulfillmentPreferences) {
        cartSharedViewModel.onFulfillmentChanged(fulfillmentPreferences, storeSelectionState.value)
    }

    LaunchedEffect(fulfillmentPreferences?.schedule) {
        onValidateCheckout()
    }

    RepeatOnLifecycleEffect {
        onValidateCheckout()
    }

    LaunchedEffect(authStatus, fulfillmentPreferences, placeOrderUi, checkoutSettingsState.value) {
        val orderPlaced = placeOrderUi?.let { isSuccess(it) }.orFalse()
        // The cart is force-refreshed on the first load and after a successful order; later reruns
        // for auth, fulfillment or settings changes pass false.
        val forceRefresh = orderPlaced || !isCartLoadedState.value
        cartSharedViewModel.loadCart(
            authStatus,
            fulfillmentPreferences,
            forceRefresh,
            authStatus.isAuthenticatedAsUser() && checkoutSettingsState.value?.isRewardsEnabled.orFalse()
        )
        if (orderPlaced) {
            promotionCacheSharedViewModel.clearPromoCode()
            cartSharedViewModel.setPromoCode("")
        }
        isCartLoadedState.value = true
        appViewModel.refresh()
    }

    LaunchedEffect(cartDetailsState.value, fulfillmentPreferences) {
        // Reruns on every cart or fulfillment change, so the delivery address and fulfillment
        // follow the latest cart.
        cartSharedViewModel.updateDeliveryAddress(fulfillmentPreferences, deliveryAddressState.value)
        cartSharedViewModel.refreshFulfillment(fulfillmentPreferences)
    }

    // Preselects the saved payment method for signed-in users
    LaunchedEffect(selectedPaymentMethodState.value) {
        // Preselects only while no payment is chosen, so a payment the user already picked is
        // never replaced.
        if (selectedPaymentMethodState.value != null && selectedPaymentState.value == null &&
            authStatus.isAuthenticatedAsUser()
        ) {
            val paymentMethod = selectedPaymentMethodState.value
            cartSharedViewModel.selectPayment(paymentMethod?.let { toPaymentSelection(it) })
        }
    }

    LaunchedEffect(shouldApplyProfilePhoneRegion) {
        if (shouldApplyProfilePhoneRegion) {
            val phone = userProfileState.value?.phone
            val region = (phone ?: "").splitPhoneNumber().first
            cartSharedViewModel.updatePhoneRegion(region)
        }
    }

    // The senior citizen notice shows once per entry into composition. Payment methods load with
    // the signed-in flag.
    LaunchedEffect(Unit) {
        if (isSeniorCitizen) {
            cartSharedViewModel.snackbarController.show(context.getString(R.string.checkout_senior_citizen_notice))
        }
        paymentMethodsSharedViewModel.loadPaymentMethods(authStatus.isAuthenticatedAsUser())
    }

    LaunchedEffect(validationErrorState.value) {
        when (validationErrorState.value) {
            is CheckoutValidationError.OrderRecalled -> {
                recallReasonState.value =
                    (validationErrorState.value as CheckoutValidationError.OrderRecalled).reason
            }
            is CheckoutValidationError.ScheduleUnavailable -> {
                showScheduleUnavailableDialogState.value = true
            }
            is CheckoutValidationError.InvalidOrder -> {
                cartSharedViewModel.snackbarController.show(context.getString(R.string.checkout_order_invalid))
            }
            is CheckoutValidationError.StoreUnavailable -> {
                // StoreUnavailable is marked handled right away, leaving the dialog flag as its
                // only record; the other cases leave the error set.
                showStoreUnavailableDialogState.value = true
                cartSharedViewModel.onCheckoutValidationErrorHandled()
            }
            else -> Unit
        }
    }

    val showCashChangeDialogState = remember { mutableStateOf(false) }

    // For cash payments, asks again for the cash amount when the new total exceeds it
    if (isCashPayment(selectedPaymentState.value)) {
        val total = checkoutState.value?.pricing?.total.orZeroAmount()
        // These remembered values live only while cash is the selected payment, so switching away
        // and back starts over from the current cash amount and total.
        val shouldCheckCashAmountState = remember { mutableStateOf(true) }
        val lastCashAmountState = remember { mutableStateOf(cashChangeAmountState.value) }
        val lastTotalState = remember { mutableStateOf(total) }

        LaunchedEffect(cashChangeAmountState.value) {
            // Comparing with the last seen amount keeps the first run of this effect from
            // re-arming the check; only a real change of amount does.
            if (lastCashAmountState.value != cashChangeAmountState.value) {
                shouldCheckCashAmountState.value = true
                lastCashAmountState.value = cashChangeAmountState.value
            }
        }

        LaunchedEffect(checkoutState.value?.pricing?.total) {
            val cashAmount = cashChangeAmountState.value
            if (cashAmount != null) {
                // The dialog opens at most once per cash amount. With cash 500, a total that rises
                // from 450 to 520 opens it, but a later total of 530 does not; only entering a new
                // amount re-arms the check. A total equal to the one seen when cash was selected,
                // or to the last total that opened the dialog, never opens it.
                if (lastTotalState.value != total && cashAmount < total && shouldCheckCashAmountState.value) {
                    showCashChangeDialogState.value = true
                    shouldCheckCashAmountState.value = false
                    lastTotalState.value = total
                }
            }
        }
    }

    // Zero when no fulfillment preferences are set.
    val minimumAmount = fulfillmentPreferences?.let { minimumOrderAmount(appConfig, it.method) }.orZeroAmount()

    LaunchedEffect(storePairing) {
        // A null pairing result leaves both dialogs as they are; otherwise exactly one of the two
        // is shown.
        val hasPairedStore = storePairing?.let { it.store != null }
        if (hasPairedStore != null) {
            showStoreChangedDialogState.value = hasPairedStore
            showNoStoreAvailableDialogState.value = !hasPairedStore
        }
    }

    if (showStoreChangedDialogState.value) {
        StoreChangedDialog({ dismissStoreChangedDialog(showStoreChangedDialogState) })
    }

    if (showNoStoreAvailableDialogState.value) {
        NoStoreAvailableDialog(
            { navigateToBrivoNorFromNoStore(onNavigateToBrivoNorScreen, showNoStoreAvailableDialogState) },
            { dismissNoStoreAvailableDialog(showNoStoreAvailableDialogState) }
        )
    }

    val isPromoCodeSheetVisibleState = remember { mutableStateOf(false) }

    val promoCodeInputState = cartSharedViewModel.promoCodeInput.collectAsStateWithLifecycle()
    val promoCodeErrorMessageState = cartSharedViewModel.promoCodeErrorMessage.collectAsStateWithLifecycle()

    // Rebuilt whenever the promo code or the cart promotions change; true only when the cart has
    // promotions and a promo code is set.
    val shouldAutoApplyPromoCodeState = remember(promoCodeState.value, cartPromotionsState.value) {
        mutableStateOf(cartPromotionsState.value.isNotEmpty() && hasValue(promoCodeState.value))
    }

    LaunchedEffect(shouldAutoApplyPromoCodeState.value) {
        // Writes the stored code when auto-apply is on, otherwise an empty string.
        cartSharedViewModel.setPromoCode(
            if (shouldAutoApplyPromoCodeState.value) promoCodeState.value ?: "" else ""
        )
    }

    cartSharedViewModel.promoCodeEvents.collectAsEffect { code ->
        promotionCacheSharedViewModel.updatePromoCode(code)
        cartSharedViewModel.setPromoCodeErrorMessage(null)
        // The code is stored and its error cleared before the cart reload, so the reloaded cart
        // uses the new code.
        reloadCart(cartSharedViewModel, authStatus, fulfillmentPreferences, checkoutSettingsState)
    }

    cartSharedViewModel.promoCodesClearedEvents.collectAsEffect {
        promotionCacheSharedViewModel.clearPromoCode()
        cartSharedViewModel.setPromoCode("")
        cartSharedViewModel.setPromoCodeErrorMessage(null)
        reloadCart(cartSharedViewModel, authStatus, fulfillmentPreferences, checkoutSettingsState)
    }

    cartSharedViewModel.promoCodeResults.collectAsEffect { result ->
        val messageRes = errorMessageRes(result)
        if (messageRes != null) {
            // Only errors set a message; a successful result leaves the current message as it is.
            cartSharedViewModel.setPromoCodeErrorMessage(context.getString(messageRes))
        }
    }

    // Loading states
    val cartLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.cartDetails)
    val storeDetailsLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.storeDetailsEvents)
    val cartUpdateLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.cartUpdateEvents)
    val guestProfileLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.guestProfileEvents)
    val orderSubmittedLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.orderSubmittedEvents)
    val unavailableItemsLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.unavailableItems)
    val invalidFieldsLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.invalidFields)
    val orderSubmissionLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.orderSubmission)

    CheckoutScreenContent(
        listState,
        authStatus,
        cartLoading,
        storeDetailsLoading,
        cartUpdateLoading,
        guestProfileLoading,
        invalidFieldsLoading,
        orderSubmittedLoading,
        unavailableItemsLoading,
        orderSubmissionLoading,
        cartSharedViewModel.snackbarController,
        checkoutState.value?.fulfillment,
        checkoutOptionsState.value,
        authStatus.isAuthenticatedAsUser(),
        minimumAmount,
        addressDetails,
        deliveryInstruction,
        selectedPaymentState.value,
        cashChangeAmountState.value,
        checkoutTotalsState.value,
        validationErrorState.value,
        cartPromotionsState.value,
        promotionCount,
        promotionsState.value,
        checkoutState.value,
        estimatedTimeTextState.value,
        unavailableItemsState.value,
        cutleryRequestedState.value,
        shouldApplyProfilePhoneRegion,
        showScheduleUnavailableDialogState.value,
        showStoreUnavailableDialogState.value,
        showCashChangeDialogState.value,
        shouldFetchPromotions,
        shouldAutoApplyPromoCodeState.value,
        promoCodeInputState.value,
        promoCodeErrorMessageState.value,
        isPromoCodeSheetVisibleState.value,
        recallReasonState.value,
        checkoutSettingsState.value?.isRewardsEnabled.orFalse(),
        firstNameState.value,
        lastNameState.value,
        phoneNumberState.value,
        phoneRegionState.value,
        firstNameValidationState.value,
        lastNameValidationState.value,
        phoneNumberValidationState.value,
        vehicleColorState.value ?: "",
        plateNumberState.value ?: "",
        invalidFieldsState.value,
        cartSharedViewModel::updateVehicleColor,
        cartSharedViewModel::updatePlateNumber,
        cartSharedViewModel::updateFirstName,
        cartSharedViewModel::updateLastName,
        cartSharedViewModel::updatePhoneNumber,
        onClickBack,
        cartSharedViewModel::updateOrderInstructions,
        cartSharedViewModel::onCutleryRequestedChanged,
        { isConfirmed ->
            handlePlaceOrder(
                authStatus, cartSharedViewModel, userProfileState, fulfillmentPreferences, appConfig, storeId,
                analyticsOrderSource, analyticsOrderAgainEntryPoint, selectedPaymentState, selectedPaymentMethodState,
                paymentMethodsSharedViewModel, checkoutState, showScheduleUnavailableDialogState, cartDetailsState,
                vehicleColorState, plateNumberState, promotionsState, analytics, categoryList, isConfirmed
            )
        },
        onClickRecommendedProduct,
        onNavigateToAddressDetailsScreen,
        {
            navigateToPaymentMethods(
                onNavigateToPaymentMethodScreen, selectedPaymentState, checkoutState, cashChangeAmountState
            )
        },
        { navigateToStoreMenu(onNavigateToStoreMenuScreen, storeId) },
        onNavigateToSeniorCitizenPwdCardScreen,
        onNavigateToOffersScreen,
        onClickAddItems,
        onClickEdit,
        { enabled ->
            handleRewardsToggle(authStatus, cartSharedViewModel, fulfillmentPreferences, checkoutSettingsState, enabled)
        },
        { item -> removeCartItem(cartSharedViewModel, storeId, item) },
        { item, quantity -> updateCartItemQuantity(cartSharedViewModel, storeId, item, quantity) },
        { openTermsAndConditions(context, appConfig) },
        { openPrivacyPolicy(context, appConfig) },
        { items -> addRecommendedItems(cartSharedViewModel, storeId, items) },
        { changeStore(cartSharedViewModel, onClickChangeStore) },
        {
            handleStoreUnavailableConfirm(
                fulfillmentPreferences, onNavigateToStorePairingScreen, onNavigateToChangeStoreScreen,
                showStoreUnavailableDialogState
            )
        },
        {
            handleStoreUnavailableChangePreferences(
                onNavigateToBrivoNorScreen, showStoreUnavailableDialogState
            )
        },
        {
            handleScheduleUnavailableConfirm(
                cartSharedViewModel, appViewModel, showScheduleUnavailableDialogState
            )
        },
        {
            handleScheduleUnavailableChangePreferences(
                onNavigateToBrivoNorScreen, showScheduleUnavailableDialogState
            )
        },
        { navigateToBrivoNor(cartSharedViewModel, onNavigateToBrivoNorScreen) },
        {
            navigateToPaymentMethodsFromCashDialog(
                onNavigateToPaymentMethodScreen, selectedPaymentState, checkoutState, cashChangeAmountState,
                showCashChangeDialogState
            )
        },
        {
            applyPromoCode(
                cartSharedViewModel, cartPromotionsState, isPromoCodeSheetVisibleState, promoCodeInputState
            )
        },
        {
            removePromoCode(
                cartSharedViewModel, promoCodeInputState, cartPromotionsState, promotionsState,
                isPromoCodeSheetVisibleState
            )
        },
        { dismissPromoCodeSheet(cartSharedViewModel, isPromoCodeSheetVisibleState) },
        { clearPromoCodeInput(cartSharedViewModel, promoCodeInputState) },
        { dismissScheduleUnavailableDialog(showScheduleUnavailableDialogState) },
        cartSharedViewModel::onCheckoutValidationErrorHandled,
        { dismissCashChangeDialog(showCashChangeDialogState) },
        { isHandled -> handleBack(cartSharedViewModel, onClickBack, isHandled) },
        { refreshCheckout(cartSharedViewModel) },
        { retryCheckout(cartSharedViewModel) },
        { dismissRecallDialog(recallReasonState) },
        { dismissStoreUnavailableDialog(showStoreUnavailableDialogState) },
        { input -> updatePromoCodeInput(cartSharedViewModel, input) },
        { fields ->
            scrollToInvalidField(
                coroutineScope, fulfillmentPreferences, authStatus, listState, checkoutState, phoneNumberState,
                phoneRegionState, fields
            )
        }
    )
}
