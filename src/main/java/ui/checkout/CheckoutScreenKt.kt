/*
 * Builds the checkout screen by collecting the shared view models' flows as Compose state and
 * handing their values and callbacks to CheckoutScreenContent. Keyed LaunchedEffects load the
 * cart, store, countries, promotions and payment methods, and revalidate the order. One-shot
 * CartViewModel events, such as payment picks, guest profile saves, submitted carts, promotion
 * results and errors, are handled through collectAsEffect and lead back into the view models or
 * out to navigation callbacks. Effects set dialog flags held in remember or rememberSaveable, and
 * the content's callbacks clear them. Private helpers at the end pick the brand's order cap, flag
 * a delivery without an address and pull a failed promotion's message.
 */
package ui.checkout

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.AnalyticsTracker
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.CachedPromoCodeModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.RecallReason
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.isAuthenticatedAsGuest
import com.dalnotec.template.core.model.isAuthenticatedAsUser
import analytics.LocalAnalyticsTracker
import app.util.collectAsEffect
import app.util.orFalse
import app.util.orZero
import app.util.showToast
import app.brand.BrandConfiguration
import app.brand.CategoryUiModel
import app.brand.toProductItems
import config.AppConfig
import config.LocalAppConfig
import app.checkout.NoStoreAvailableDialog
import app.checkout.StoreChangedDialog
import app.state3.UiState
import app.state3.findUiState as loadingStateOf
import app.store3.AddressDetailsUiModel
import app.store3.CartUiModel
import app.store3.DeliveryAddress
import app.store3.FulfillmentOption
import app.store3.OrderError
import app.store3.StorePairingResult
import app.store3.fromPaymentMethodModel
import app.store3.isCashPayment
import app.store3.CartEvent
import app.store3.TrendDirection
import app.typography.trackBeginCheckout
import app.dispatch.getRegionAndCountryCode
import app.dispatch.formatNumber
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import domain.isCartNotFound
import app.orders.ui.OrderTrackingViewModel
import payment.savedmethods.SavedPaymentViewModel
import promo.viewmodel.PromoCodeViewModel
import promotion2.PromotionViewModel
import promotion.PromotionContext
import app.resources.R
import app.cart.HomeViewModel
import app.cart.CartViewModel
import app.dispatch.RepeatOnLifecycleEffect
import java.math.BigDecimal

/**
 * storeId keys the store detail load and goes with every line item change and promotion update. A
 * placeOrderUi of UiState.Success forces a cart refresh and clears the manual promo code. A
 * non-null storePairing chooses between the store-changed and no-store dialogs. recallReason only
 * seeds a saved state, so a later value passed in is ignored.
 */
@Composable
fun CheckoutScreen(
    analyticsOrderSource: AnalyticsOrderSourceParam,
    analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
    authStatus: AuthStatus,
    storeId: String,
    addressDetails: String,
    deliveryInstruction: String,
    fulfillmentPreferences: FulfillmentOption?,
    isSeniorCitizen: Boolean,
    placeOrderUi: UiState?,
    storePairing: StorePairingResult?,
    recallReason: RecallReason?,
    categoryList: List<CategoryUiModel>,
    onClickBack: () -> Unit,
    onClickAddItems: () -> Unit,
    onClickEdit: (CartUiModel.LineItem) -> Unit,
    onClickRecommendedProduct: (String) -> Unit,
    onClickChangeStore: () -> Unit,
    onNavigateToAddressDetailsScreen: (AddressDetailsUiModel) -> Unit,
    onNavigateToPaymentMethodScreen: OrderSelectedCallback,
    onNavigateToOffersScreen: () -> Unit,
    onNavigateToStoreMenuScreen: (String) -> Unit,
    onNavigateToStorePairingScreen: () -> Unit,
    onNavigateToChangeStoreScreen: (FulfillmentMethod?) -> Unit,
    onNavigateToOrderTrackingScreen: (String) -> Unit,
    onNavigateToBrivoNorScreen: (Boolean) -> Unit,
    onNavigateToPaymentWebViewScreen: (DeliveryAddress.PaymentMethodVariant, String?, String) -> Unit,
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
    // The tracker gets cart item, begin-checkout and order events, which are passed to the helpers
    // that record them.
    val analytics = LocalAnalyticsTracker.current

    // The same list state goes to the content and to launchScrollToPosition, so onScrollToTop
    // moves the list the user sees.
    val listState = rememberLazyListState()
    // Scrolls are launched in this scope, which is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Cart derived states
    val cartDetailsState = cartSharedViewModel.cartDetails.collectAsStateWithLifecycle()
    val cartPromotionsState = cartSharedViewModel.cartPromotions.collectAsStateWithLifecycle()
    // Holds the cart view model's active request states, from which each loading flag below is
    // looked up by flow.
    val activeRequestsState = cartSharedViewModel.uiStates.collectAsStateWithLifecycle()
    // The checkout model whose itemList triggers begin-checkout tracking and whose
    // placeOrderUiModel.total drives the cash check.
    val checkoutState = cartSharedViewModel.cartUiModel.collectAsStateWithLifecycle()
    val fulfillmentInfoState = cartSharedViewModel.fulfillmentInfo.collectAsStateWithLifecycle()
    val recommendedProductsState = cartSharedViewModel.recommendedProducts.collectAsStateWithLifecycle()
    // searchText holds the order instruction text. The content shows it and writes changes back
    // through setSearchText.
    val orderInstructionState = cartSharedViewModel.searchText.collectAsStateWithLifecycle()
    // isLoading is passed as the cutlery request flag, and setLoading writes it back.
    val cutleryRequestedState = cartSharedViewModel.isLoading.collectAsStateWithLifecycle()
    // The payment picked last; the view model hands each pick on as an event.
    val selectedPaymentState = rememberSaveable { mutableStateOf<DeliveryAddress.PaymentMethodVariant?>(null) }
    // Set order errors are mapped to dialogs, toasts or the recall reason by the effect keyed on
    // this value.
    val validationErrorState = cartSharedViewModel.orderError.collectAsStateWithLifecycle()
    // The cash amount entered for a cash payment. It is compared with the order total to decide
    // whether to ask again.
    val cashChangeAmountState = cartSharedViewModel.cashAmount.collectAsStateWithLifecycle()
    val countriesState = cartSharedViewModel.countries.collectAsStateWithLifecycle()

    // Promotion states
    val cachedPromoCodeState = promotionCacheSharedViewModel.cachePromoCode.collectAsStateWithLifecycle()
    // The manually entered promo code. Null or blank means none, which changes the promotion count
    // and auto-apply below.
    val promoCodeState = promotionCacheSharedViewModel.manualPromoCode.collectAsStateWithLifecycle()
    val promotionsState = promotionListViewModel.promotions.collectAsStateWithLifecycle()

    // App view model states
    val userProfileState = appViewModel.userProfileFlow.collectAsStateWithLifecycle()
    val userAddressListState = appViewModel.userAddressListFlow.collectAsStateWithLifecycle()
    val locationState = appViewModel.locationFlow.collectAsStateWithLifecycle()
    // The settings object carrying isPromotionEnabled. Until it arrives it is null, and every
    // check below treats that as promotions off.
    val checkoutSettingsState = appViewModel.appUpdateEventFlow.collectAsStateWithLifecycle()
    val brandConfigurationState = appViewModel.brandConfigurationFlow.collectAsStateWithLifecycle()

    // Guest details states
    val plateNumberState = cartSharedViewModel.plateNumber.collectAsStateWithLifecycle()
    val vehicleColorState = cartSharedViewModel.vehicleColor.collectAsStateWithLifecycle()
    val firstNameState = cartSharedViewModel.firstName.collectAsStateWithLifecycle()
    val lastNameState = cartSharedViewModel.lastName.collectAsStateWithLifecycle()
    val phoneNumberState = cartSharedViewModel.phone.collectAsStateWithLifecycle()
    val firstNameValidationState = cartSharedViewModel.firstNameError.collectAsStateWithLifecycle()
    val lastNameValidationState = cartSharedViewModel.lastNameError.collectAsStateWithLifecycle()
    val phoneNumberValidationState = cartSharedViewModel.phoneError.collectAsStateWithLifecycle()
    // Used as the phone region for the guest phone field and for shouldApplyProfilePhoneRegion.
    val phoneRegionState = cartSharedViewModel.countryCode.collectAsStateWithLifecycle()

    // Payment methods view model states
    val selectedPaymentMethodState = paymentMethodsSharedViewModel.pendingSelectionFlow.collectAsStateWithLifecycle()

    // Saved across recreation, so after a rotation the cart load does not force a refresh unless
    // an order was just placed.
    val isCartLoadedState = rememberSaveable { mutableStateOf(false) }
    val showScheduleUnavailableDialogState = rememberSaveable { mutableStateOf(false) }
    // Seeded from the parameter once, then overwritten by OrderRecalled errors and reset through
    // clearRecallReason.
    val recallReasonState = rememberSaveable { mutableStateOf(recallReason) }
    // Saved so that begin-checkout is tracked at most once, even across recreation.
    val beginCheckoutTrackedState = rememberSaveable { mutableStateOf(false) }

    // Passes the states rather than their values, so every call reads the latest error, checkout
    // and dialog flag.
    val onValidateCheckout: () -> Unit = {
        updateOrderEnabled(validationErrorState, checkoutState, showScheduleUnavailableDialogState)
    }

    // Read into locals so remember below recomputes the count only when either value changes.
    val cartPromotions = cartPromotionsState.value
    val promoCode = promoCodeState.value
    // For example, with no manual code and two cart promotions the count is 2. Any non-blank
    // manual code makes it 0.
    val promotionCount = remember(cartPromotions, promoCode) {
        if (promoCodeState.value.isNullOrBlank()) cartPromotionsState.value.size.orZero() else 0
    }

    // True only for a signed-in user whose profile has no phone while a phone region is already
    // known.
    val shouldApplyProfilePhoneRegion = authStatus.isAuthenticatedAsUser() &&
        userProfileState.value?.phone.isNullOrEmpty() && phoneRegionState.value.isNotEmpty()

    // Saved across recreation, unlike the two store dialog flags below, which start false again
    // and are set only by the storePairing effect.
    val showStoreUnavailableDialogState = rememberSaveable { mutableStateOf(false) }
    val showStoreChangedDialogState = remember { mutableStateOf(false) }
    val showNoStoreAvailableDialogState = remember { mutableStateOf(false) }

    // Needs the promotions flag and a signed-in user; missing settings count as disabled.
    val shouldFetchPromotions = checkoutSettingsState.value?.isPromotionEnabled.orFalse() &&
        authStatus.isAuthenticatedAsUser()

    // Runs once per entry into composition, so shouldFetchPromotions is read as it stands at that
    // moment; settings that arrive later do not start a fetch here. Any leftover promo code is
    // loaded again.
    LaunchedEffect(Unit) {
        // Cached and manual promo codes are loaded first, so the apply effect and the promo input
        // can use them.
        promotionCacheSharedViewModel.loadCachePromoCodes()
        promotionCacheSharedViewModel.loadManualPromoCodes()
        if (shouldFetchPromotions) {
            promotionListViewModel.getPromotionList()
        }
        // Countries are loaded for the configured country. They back the phone region picker
        // passed to the content as strings.
        cartSharedViewModel.loadCountries(appConfig.country)
    }

    // Used when the guest profile has errors and when invalid items are reported, so the user sees
    // the fields at the top.
    val onScrollToTop: () -> Unit = {
        launchScrollToPosition(coroutineScope, authStatus, fulfillmentPreferences, listState)
    }

    // Saved across recreation, so the guest prefill runs at most once for this screen.
    val guestProfilePrefilledState = rememberSaveable { mutableStateOf(false) }

    // Fills the phone region from the profile phone and, once for guests, the guest details, so
    // later profile emissions do not overwrite what the guest has typed.
    LaunchedEffect(userProfileState.value) {
        // A null profile leaves every field unchanged until one arrives.
        val profile = userProfileState.value ?: return@LaunchedEffect
        val phone = profile.phone.orEmpty()
        // The region split from the profile phone. When it is empty, no phone or region is set
        // from the profile.
        val region = phone.getRegionAndCountryCode().first
        if (authStatus.isAuthenticatedAsGuest() && !guestProfilePrefilledState.value) {
            cartSharedViewModel.setFirstName(profile.firstName ?: "")
            cartSharedViewModel.setLastName(profile.lastName ?: "")
            // The number is formatted for its region before it is stored, together with that
            // region.
            if (region.isNotEmpty()) cartSharedViewModel.setPhone(region, phone.formatNumber(region))
            guestProfilePrefilledState.value = true
        } else if (region.isNotEmpty() && phoneNumberState.value.isEmpty()) {
            cartSharedViewModel.setPhone(region, "")
        }
    }

    // Every payment pick reaches the saved state here; the preselect effect further down goes
    // through selectPaymentMethod and does not write it directly.
    cartSharedViewModel.paymentMethodSelected.collectAsEffect { payment ->
        selectedPaymentState.value = payment
    }

    // The profile is passed up only when it differs from the current one, but the order is placed
    // for every event, including a null profile.
    cartSharedViewModel.guestProfileUpdated.collectAsEffect { profile ->
        if (profile != null && profile != userProfileState.value) {
            onUpdateGuestProfile(profile)
        }
        placeOrder(
            fulfillmentPreferences, brandConfigurationState.value, cartSharedViewModel, storeId, analyticsOrderSource,
            analyticsOrderAgainEntryPoint, selectedPaymentState, authStatus, selectedPaymentMethodState,
            userProfileState, paymentMethodsSharedViewModel, checkoutState, showScheduleUnavailableDialogState,
            cartDetailsState, vehicleColorState, plateNumberState, promotionsState, analytics, categoryList, true
        )
    }

    cartSharedViewModel.guestProfileErrors.collectAsEffect { onScrollToTop() }

    // The removal is tracked as a decrease. If the cart now has no items, the cached promo codes
    // are dropped as well.
    cartSharedViewModel.lineItemRemoved.collectAsEffect { item ->
        trackCartItems(
            analytics, appConfig, categoryList, analyticsOrderSource, analyticsOrderAgainEntryPoint, listOf(item), false
        )
        if (cartDetailsState.value?.lineItemList.isNullOrEmpty()) {
            promotionCacheSharedViewModel.clearCachePromoCode()
        }
    }

    // Tracks increased and decreased item quantities separately; unchanged items are dropped.
    cartSharedViewModel.cartEvents.collectAsEffect { event ->
        val update = event.second
        if (update is CartEvent.ItemsUpdated) {
            // For example, [(A, INCREASED), (B, UNCHANGED), (C, DECREASED)] gives increased [A]
            // and decreased [C], and B is never tracked.
            val (increased, decreased) = update.updatedItems.filterIsInstance<Pair<CartUiModel.LineItem, TrendDirection>>()
                .filter { it.second != TrendDirection.UNCHANGED }
                .partition { it.second == TrendDirection.INCREASED }
            val (increasedItems, decreasedItems) = increased.map { it.first } to decreased.map { it.first }
            // Each direction gets its own tracking call, with true for increases and false for
            // decreases, and an empty side is skipped.
            if (increasedItems.isNotEmpty()) {
                trackCartItems(
                    analytics, appConfig, categoryList, analyticsOrderSource, analyticsOrderAgainEntryPoint,
                    increasedItems, true
                )
            }
            if (decreasedItems.isNotEmpty()) {
                trackCartItems(
                    analytics, appConfig, categoryList, analyticsOrderSource, analyticsOrderAgainEntryPoint,
                    decreasedItems, false
                )
            }
        }
    }

    // A cart-not-found error clears the order error and shows the refreshed notice. Any other
    // error shows its message or the generic one, and null does nothing.
    cartSharedViewModel.errors.collectAsEffect { error ->
        if (error != null && isCartNotFound(error)) {
            cartSharedViewModel.clearOrderError()
            context.showToast(context.getString(R.string.checkout_cart_refreshed))
        } else if (error != null) {
            context.showToast(error.message ?: context.getString(R.string.genericErrorMessage))
        }
    }

    // Each loaded store becomes the app's selected store, and the cart recomputes against its
    // opening hours.
    cartSharedViewModel.storeDetail.collectAsEffect { store ->
        appViewModel.selectStore(store)
        cartSharedViewModel.onStoreOpeningHoursChanged(store)
    }

    // Promo cleanup and the ongoing orders refresh run only when a checkout model is loaded.
    // Navigation runs only when a payment was picked.
    cartSharedViewModel.submitCartResult.collectAsEffect { submittedCart ->
        if (checkoutState.value != null) {
            ordersViewModel.fetchOrdersForTabTapped(OrderTrackingStatus.Ongoing(), refresh = true)
            promotionListViewModel.resetPromotionSelection()
            promotionCacheSharedViewModel.clearManualPromoCode()
            cartSharedViewModel.setPromoCode("")
        }
        val payment = selectedPaymentState.value
        if (payment != null) {
            // Web-view payments need the checkout URL, which falls back to an empty string; other
            // payments go straight to order tracking.
            if (payment.requiresWebView) {
                // The order id is passed on as it is, possibly null, while the checkout URL
                // becomes an empty string when absent.
                onNavigateToPaymentWebViewScreen(payment, submittedCart.orderId, submittedCart.payment?.checkoutUrl ?: "")
            } else {
                // A null order id becomes an empty string before navigating.
                onNavigateToOrderTrackingScreen(submittedCart.orderId ?: "")
            }
        }
        // Runs after every submitted cart, so later orders report the standard source and entry
        // point.
        appViewModel.setAnalyticsOrderParams(AnalyticsOrderSourceParam.STANDARD, AnalyticsOrderAgainEntryPointParam.STANDARD)
    }

    // Only a reload asked for by the expired-card dialog's re-upload reports back: the cards are
    // added again on their own screen.
    cartSharedViewModel.cartReloaded.collectAsEffect {
        onNavigateToSeniorCitizenPwdCardScreen()
    }

    cartSharedViewModel.governmentIdUpdated.collectAsEffect {
        // Goes through submitAuthorizedOrder with its last flag set to false.
        reloadCart(cartSharedViewModel, authStatus, fulfillmentPreferences, checkoutSettingsState)
    }

    // With no cached model, the empty default leaves the apply effect below with nothing to do.
    val (cachedPromoCodes, shouldApplyCachedPromoCodes) = cachedPromoCodeState.value
        ?: CachedPromoCodeModel(emptyList(), false, false)

    // Applies the cached promo codes (a promo link's) to a cart that has items
    LaunchedEffect(cartDetailsState.value, cachedPromoCodes) {
        // Applies only when the cart has items, there are cached codes and the model says to apply
        // them.
        if (!cartDetailsState.value?.lineItemList.isNullOrEmpty() && cachedPromoCodes.isNotEmpty().orFalse() &&
            shouldApplyCachedPromoCodes
        ) {
            // The previous promotion selection is reset before the cached codes are sent.
            promotionListViewModel.resetPromotionSelection()
            // An empty id is sent when the cart has none yet.
            val cartId = cartDetailsState.value?.id
            cartSharedViewModel.updatePromotions(
                storeId,
                cartId ?: "",
                PromotionContext(cachedPromoCodes, emptyList())
            ) { result, _ ->
                val message = promotionErrorMessage(result)
                if (message != null) {
                    cartSharedViewModel.appToastState.showMessage(message)
                }
                if (result is promotion.PromotionResult.Applied) {
                    promotionListViewModel.applyPromoCodes(cachedPromoCodes)
                    reloadCart(cartSharedViewModel, authStatus, fulfillmentPreferences, checkoutSettingsState)
                }
            }
            // Called right after updatePromotions and does not depend on its result, so the cached
            // codes are cleared whether or not they were applied.
            promotionCacheSharedViewModel.clearCachePromoCode()
        }
    }

    LaunchedEffect(storeId) {
        // Each new storeId loads its store detail, which comes back through the storeDetail event
        // above.
        cartSharedViewModel.loadStoreDetail(storeId)
    }

    // Tracks the begin of checkout once for a cart with items, then validates the checkout on
    // every checkout change
    LaunchedEffect(checkoutState.value) {
        // A model with no items counts as null, so an empty cart is never tracked as begun.
        val checkout = checkoutState.value?.takeIf { it.itemList.isNotEmpty() }
        if (checkout != null && !beginCheckoutTrackedState.value) {
            // For example, cart promotion ids {p1, p2} against a promotion list holding p1 as
            // SAVE10 and p3 give the label "SAVE10". Several matches are joined with ", ".
            val promotionIds = cartPromotionsState.value.mapNotNull { it.id }.toSet()
            analytics.trackBeginCheckout(
                brandConfigurationState.value.currencyCode, appConfig.brand, appConfig.country, checkout, categoryList,
                promotionsState.value.filter { it.promotionId in promotionIds }.joinToString(", ") { it.promoCode },
                analyticsOrderSource, analyticsOrderAgainEntryPoint
            )
            // Set only after tracking, so a later change with items does not track again.
            beginCheckoutTrackedState.value = true
        }
        // Validation runs on every change, even when the checkout is null or empty.
        onValidateCheckout()
    }

    LaunchedEffect(fulfillmentPreferences) {
        // Each fulfillment change is pushed to the cart before the load effect below refreshes it.
        cartSharedViewModel.updateCartFulfillment(fulfillmentPreferences)
    }

    LaunchedEffect(fulfillmentPreferences?.orderSchedule) {
        // A new order schedule can make the chosen time invalid, so the order is revalidated.
        onValidateCheckout()
    }

    RepeatOnLifecycleEffect {
        // Revalidates whenever RepeatOnLifecycleEffect runs its block, not only when a keyed state
        // changes.
        onValidateCheckout()
    }

    LaunchedEffect(authStatus, fulfillmentPreferences, placeOrderUi, checkoutSettingsState.value) {
        val orderPlaced = placeOrderUi is UiState.Success
        // For example, the first load forces a refresh. After a rotation the saved flag is true,
        // so the refresh is forced only if placeOrderUi is a Success.
        val forceRefresh = orderPlaced || !isCartLoadedState.value
        cartSharedViewModel.loadCart(
            authStatus,
            fulfillmentPreferences,
            forceRefresh,
            // Skips the cart's promotions unless a signed-in user has promotions on.
            !(authStatus.isAuthenticatedAsUser() && checkoutSettingsState.value?.isPromotionEnabled.orFalse())
        )
        // After a placed order, the manual promo code and its input are cleared.
        if (orderPlaced) {
            promotionCacheSharedViewModel.clearManualPromoCode()
            cartSharedViewModel.setPromoCode("")
        }
        // Marked only after loadCart has been called, so only the first run of this effect forces
        // a refresh.
        isCartLoadedState.value = true
        // Each cart load also asks for a new route time estimate.
        appViewModel.updateEstimatedRouteTime()
    }

    LaunchedEffect(cartDetailsState.value, fulfillmentPreferences, userAddressListState.value, locationState.value) {
        // Reruns on every cart, fulfillment, address list or location change, so the delivery
        // address and fulfillment follow the latest cart.
        cartSharedViewModel.updateCartUiModel(fulfillmentPreferences, userAddressListState.value)
        // Fulfillment info is built from the preferences and the current location.
        cartSharedViewModel.emitFulfillmentInfo(fulfillmentPreferences, locationState.value)
        // The cart's current promotions are passed to the promotion list view model.
        promotionListViewModel.publishCartPromotions(cartPromotionsState.value)
    }

    // Preselects the saved payment method for signed-in users
    LaunchedEffect(selectedPaymentMethodState.value) {
        // Preselects only when no payment has been picked yet, so a user's own choice is never
        // replaced.
        if (selectedPaymentMethodState.value != null && selectedPaymentState.value == null &&
            authStatus.isAuthenticatedAsUser()
        ) {
            val paymentMethod = selectedPaymentMethodState.value
            cartSharedViewModel.selectPaymentMethod(paymentMethod?.fromPaymentMethodModel())
        }
    }

    // Runs once per entry into composition. Senior citizens get a notice, and payment methods are
    // loaded with polling only for signed-in users.
    LaunchedEffect(Unit) {
        if (isSeniorCitizen) {
            cartSharedViewModel.appToastState.showMessage(context.getString(R.string.checkout_senior_citizen_notice))
        }
        paymentMethodsSharedViewModel.getAvailablePaymentMethods(poll = authStatus.isAuthenticatedAsUser())
    }

    LaunchedEffect(validationErrorState.value) {
        // Only four error types are acted on, and any other value, null included, does nothing.
        when (val error = validationErrorState.value) {
            is OrderError.OrderRecalled -> {
                // Stored in the saved state, so the recall reason survives recreation until it is
                // cleared.
                recallReasonState.value = error.recallReason
            }
            is OrderError.InvalidOrderScheduledTime -> {
                // The schedule dialog stays up until one of its callbacks hides it.
                showScheduleUnavailableDialogState.value = true
            }
            is OrderError.InvalidCarPlateNumber -> {
                // An invalid car plate is reported with the generic invalid-order message.
                cartSharedViewModel.appToastState.showMessage(context.getString(R.string.checkout_order_invalid))
            }
            is OrderError.InvalidImmediateOrderableTime -> {
                // The store's unavailability is marked handled right away, leaving the dialog flag
                // as its only record; the other cases leave the error set.
                showStoreUnavailableDialogState.value = true
                cartSharedViewModel.clearOrderError()
            }
            else -> Unit
        }
    }

    // Not saved, so the cash change dialog is closed again after recreation.
    val showCashChangeDialogState = remember { mutableStateOf(false) }

    // For cash payments, asks again for the cash amount when the new total exceeds it
    if (selectedPaymentState.value.isCashPayment()) {
        // When no model is loaded, the total counts as zero.
        val total = checkoutState.value?.placeOrderUiModel?.total.orZero()
        // These remembered states live only while a cash payment is selected. Switching away drops
        // them, and switching back starts over with the check armed.
        val shouldCheckCashAmountState = remember { mutableStateOf(true) }
        val lastCashAmountState = remember { mutableStateOf(cashChangeAmountState.value) }
        val lastTotalState = remember { mutableStateOf(total) }

        LaunchedEffect(cashChangeAmountState.value) {
            // A new cash amount re-arms the check, so the user can be asked again after changing
            // it.
            if (lastCashAmountState.value != cashChangeAmountState.value) {
                shouldCheckCashAmountState.value = true
                lastCashAmountState.value = cashChangeAmountState.value
            }
        }

        // Runs when the total changes, but only with a cash amount, a total that differs from the
        // last one checked, and an armed check.
        LaunchedEffect(checkoutState.value?.placeOrderUiModel?.total) {
            val cashAmount = cashChangeAmountState.value
            if (cashAmount != null) {
                // For example, cash 500 and total 450 changed to 520 shows the dialog, disarms the
                // check and records 520. A new total of 480 would not, since 500 is not below 480.
                if (lastTotalState.value != total && cashAmount < total && shouldCheckCashAmountState.value) {
                    showCashChangeDialogState.value = true
                    shouldCheckCashAmountState.value = false
                    lastTotalState.value = total
                }
            }
        }
    }

    // The brand's cap for the order's fulfillment method; zero when no fulfillment is set.
    val maxAmount = fulfillmentPreferences?.let { maxOrderAmount(brandConfigurationState.value, it.fulfillmentMethod) }.orZero()

    LaunchedEffect(storePairing) {
        // A null pairing leaves both dialogs as they are. A paired store shows the changed dialog,
        // and no store shows the no-store dialog.
        val hasPairedStore = storePairing?.let { it.store != null }
        if (hasPairedStore != null) {
            showStoreChangedDialogState.value = hasPairedStore
            showNoStoreAvailableDialogState.value = !hasPairedStore
        }
    }

    if (showStoreChangedDialogState.value) {
        // Hiding goes through hideScheduleSheet, which takes this flag.
        StoreChangedDialog({ hideScheduleSheet(showStoreChangedDialogState) })
    }

    if (showNoStoreAvailableDialogState.value) {
        // Confirming goes through onDialogConfirmed with onNavigateToBrivoNorScreen, and
        // dismissing only hides the dialog.
        NoStoreAvailableDialog(
            { onDialogConfirmed(onNavigateToBrivoNorScreen, showNoStoreAvailableDialogState) },
            { hideDeliverySheet(showNoStoreAvailableDialogState) }
        )
    }

    // Not saved, so the promo code sheet is closed after recreation.
    val isPromoCodeSheetVisibleState = remember { mutableStateOf(false) }

    val promoCodeInputState = cartSharedViewModel.promoCode.collectAsStateWithLifecycle()
    // Set by failed promotion results and cleared when a code is replaced or the codes are
    // cleared.
    val promoCodeErrorMessageState = remember { mutableStateOf<String?>(null) }

    // Rebuilt whenever the manual code or the cart promotions change. It is true only when the
    // cart has promotions and a non-blank manual code exists.
    val shouldAutoApplyPromoCodeState = remember(promoCodeState.value, cartPromotionsState.value) {
        mutableStateOf(cartPromotionsState.value.isNotEmpty() && !promoCodeState.value.isNullOrBlank())
    }

    // Puts the manual code into the input when auto-apply holds, and otherwise empties the input.
    LaunchedEffect(shouldAutoApplyPromoCodeState.value) {
        cartSharedViewModel.setPromoCode(
            if (shouldAutoApplyPromoCodeState.value) promoCodeState.value ?: "" else ""
        )
    }

    // A replaced promotion stores its code as the manual one, clears the error and reloads the
    // cart.
    cartSharedViewModel.promotionReplaced.collectAsEffect { code ->
        promotionCacheSharedViewModel.updateManualPromoCode(code)
        promoCodeErrorMessageState.value = null
        reloadCart(cartSharedViewModel, authStatus, fulfillmentPreferences, checkoutSettingsState)
    }

    // Clearing drops the manual code and the input text, clears the error and reloads the cart so
    // its promotions update.
    cartSharedViewModel.promoCodesClearedEvents.collectAsEffect {
        promotionCacheSharedViewModel.clearManualPromoCode()
        cartSharedViewModel.setPromoCode("")
        promoCodeErrorMessageState.value = null
        reloadCart(cartSharedViewModel, authStatus, fulfillmentPreferences, checkoutSettingsState)
    }

    // Only failures set the message. A successful result leaves an earlier message in place.
    cartSharedViewModel.promotionResults.collectAsEffect { result ->
        val message = promotionErrorMessage(result)
        if (message != null) {
            promoCodeErrorMessageState.value = message
        }
    }

    // Loading states
    val cartLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.cartDetails)
    val storeDetailsLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.storeDetail)
    val cartUpdateLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.cartEvents)
    val guestProfileLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.guestProfileUpdated)
    val countriesLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.countries)
    val orderSubmissionLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.submitCartResult)
    val recommendedItemsLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.recommendedProducts)
    val promotionsLoading = loadingStateOf(activeRequestsState.value, cartSharedViewModel.promotionResults)

    // The content gets plain values and callbacks, and every change flows back through the view
    // models or the local states above.
    CheckoutScreenContent(
        listState,
        authStatus,
        cartLoading,
        storeDetailsLoading,
        cartUpdateLoading,
        guestProfileLoading,
        countriesLoading,
        orderSubmissionLoading,
        recommendedItemsLoading,
        promotionsLoading,
        cartSharedViewModel.appToastState,
        fulfillmentPreferences,
        fulfillmentInfoState.value,
        authStatus.isAuthenticatedAsUser(),
        maxAmount,
        addressDetails,
        deliveryInstruction,
        selectedPaymentState.value,
        cashChangeAmountState.value,
        checkoutAddressState(fulfillmentPreferences, checkoutState.value),
        validationErrorState.value,
        cartPromotionsState.value,
        promotionCount,
        promotionsState.value,
        checkoutState.value,
        orderInstructionState.value,
        recommendedProductsState.value.toProductItems(),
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
        checkoutSettingsState.value?.isPromotionEnabled.orFalse(),
        firstNameState.value,
        lastNameState.value,
        phoneNumberState.value,
        phoneRegionState.value,
        firstNameValidationState.value,
        lastNameValidationState.value,
        phoneNumberValidationState.value,
        vehicleColorState.value ?: "",
        plateNumberState.value ?: "",
        countriesState.value.map { it.toString() }.toSet(),
        cartSharedViewModel::setVehicleColor,
        cartSharedViewModel::setPlateNumber,
        cartSharedViewModel::setFirstName,
        cartSharedViewModel::setLastName,
        cartSharedViewModel::setPhone,
        onClickBack,
        cartSharedViewModel::setSearchText,
        cartSharedViewModel::setLoading,
        { isConfirmed ->
            handleOrderClick(
                authStatus, cartSharedViewModel, userProfileState, fulfillmentPreferences, brandConfigurationState.value, storeId,
                analyticsOrderSource, analyticsOrderAgainEntryPoint, selectedPaymentState, selectedPaymentMethodState,
                paymentMethodsSharedViewModel, checkoutState, showScheduleUnavailableDialogState, cartDetailsState,
                vehicleColorState, plateNumberState, promotionsState, analytics, categoryList, isConfirmed
            )
        },
        onClickRecommendedProduct,
        onNavigateToAddressDetailsScreen,
        {
            // Gets the payment, checkout and cash states. Unlike the place-order callback below,
            // it does not get the cash change dialog flag.
            invokeSubmitAction(
                onNavigateToPaymentMethodScreen, selectedPaymentState, checkoutState, cashChangeAmountState
            )
        },
        { onNavigateToStoreMenuScreen(storeId) },
        onNavigateToSeniorCitizenPwdCardScreen,
        onNavigateToOffersScreen,
        onClickAddItems,
        onClickEdit,
        { enabled ->
            submitAuthorizedOrder(authStatus, cartSharedViewModel, fulfillmentPreferences, checkoutSettingsState, enabled)
        },
        { item -> selectLineItem(cartSharedViewModel, storeId, item) },
        { item, quantity -> updateLineItemQuantity(cartSharedViewModel, storeId, item, quantity) },
        { openPrivacyPolicy(context, appConfig) },
        { openTermsAndConditions(context, appConfig) },
        { items -> submitLineItems(cartSharedViewModel, storeId, items) },
        { resetAndInvoke(cartSharedViewModel, onClickChangeStore) },
        {
            // Gets both store navigation callbacks and the store-unavailable flag.
            onFulfillmentMethodSelected(
                fulfillmentPreferences, onNavigateToStorePairingScreen, onNavigateToChangeStoreScreen,
                showStoreUnavailableDialogState
            )
        },
        { onDismissRequested(onNavigateToBrivoNorScreen, showStoreUnavailableDialogState) },
        { selectAsapSchedule(cartSharedViewModel, appViewModel, showScheduleUnavailableDialogState) },
        { onDialogConfirmed(onNavigateToBrivoNorScreen, showScheduleUnavailableDialogState) },
        { dismissWithFalse(cartSharedViewModel, onNavigateToBrivoNorScreen) },
        {
            onPlaceOrderClicked(
                onNavigateToPaymentMethodScreen, selectedPaymentState, checkoutState, cashChangeAmountState,
                showCashChangeDialogState
            )
        },
        {
            // The promo callbacks get states rather than values, so they see the current
            // promotions and input when invoked.
            handleCartAction(
                cartSharedViewModel, cartPromotionsState, isPromoCodeSheetVisibleState, promoCodeInputState
            )
        },
        {
            onReviewConfirmed(
                cartSharedViewModel, promoCodeInputState, cartPromotionsState, promotionsState,
                isPromoCodeSheetVisibleState
            )
        },
        { clearPromoCode(isPromoCodeSheetVisibleState, cartSharedViewModel) },
        { applyPromoCode(cartSharedViewModel, promoCodeInputState) },
        { hideScheduleSheet(showScheduleUnavailableDialogState) },
        cartSharedViewModel::clearOrderError,
        { hidePaymentSheet(showCashChangeDialogState) },
        { isHandled -> invokeIfConfirmed(cartSharedViewModel, onClickBack, isHandled) },
        { resetState(cartSharedViewModel) },
        cartSharedViewModel::clearOrderError,
        { clearRecallReason(recallReasonState) },
        { hideDeliverySheet(showStoreUnavailableDialogState) },
        { input -> updatePromoCode(cartSharedViewModel, input ?: "") },
        // Scrolls to the order's fields only when items were found invalid.
        { invalidIds -> if (invalidIds.isNotEmpty()) onScrollToTop() }
    )
}

/**
 * Reloading is submitAuthorizedOrder with its last flag set to false. Note that the first two
 * arguments are passed in a different order.
 */
private fun reloadCart(
    cartViewModel: CartViewModel,
    authStatus: AuthStatus,
    fulfillmentOption: FulfillmentOption?,
    settingsState: State<app.store3.RemoteConfigUiModel?>,
) = submitAuthorizedOrder(authStatus, cartViewModel, fulfillmentOption, settingsState, false)

// The brand's order cap for the fulfillment method.
private fun maxOrderAmount(brandConfig: BrandConfiguration, method: FulfillmentMethod): BigDecimal? = when (method) {
    // Four methods have their own cap. Every other method, pickup included, gets the pickup cap,
    // and a null cap becomes zero through orZero at the caller.
    FulfillmentMethod.DELIVERY -> brandConfig.orders.maxAmountDelivery
    FulfillmentMethod.CURBSIDE -> brandConfig.orders.maxAmountCurbside
    FulfillmentMethod.DRIVE_THRU -> brandConfig.orders.maxAmountDriveThru
    FulfillmentMethod.DINE_IN -> brandConfig.orders.maxAmountDineIn
    else -> brandConfig.orders.maxAmountPickup
}

// A delivery needs an address before the order can be placed.
private fun checkoutAddressState(fulfillmentOption: FulfillmentOption?, cart: CartUiModel?): app.store3.CheckoutAddressState? =
    if (cart != null && fulfillmentOption is FulfillmentOption.Delivery && fulfillmentOption.address == null) {
        // For example, a loaded cart for delivery with no address gives NoAddress. Pickup, a
        // delivery with an address, or a null cart gives null.
        app.store3.CheckoutAddressState.NoAddress
    } else {
        null
    }

// The message of a failed promo code request; other results carry none.
private fun promotionErrorMessage(result: promotion.PromotionResult): String? =
    (result as? promotion.PromotionResult.Failed)?.error?.message
