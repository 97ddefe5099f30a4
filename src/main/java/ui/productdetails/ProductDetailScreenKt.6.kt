/*
 * Builds the product detail screen by combining a product selection view model, the shared cart
 * view model and the store menu view model into a single composable. It turns their flows into
 * Compose state, runs side effects keyed on that state, and passes values and callbacks to
 * ProductDetailScreenContent. Cart events drive analytics and the success callback, and the
 * saveable isExiting flag stops a second event from being handled. refreshRequests scroll the list
 * to the first invalid modifier group. A back press goes through onBackRequested, which can open
 * the unsaved changes dialog.
 */
package ui.productdetails

import analytics.LocalAnalyticsTracker
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cart.CartViewModel
import app.brand.LocalBrandConfig
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.isAvailable
import app.storehours.showError
import app.typography.trackViewItem
import app.storehours.orAsap
import java.math.BigDecimal
import app.storehours.toFormattedPrice
import kotlinx.coroutines.launch
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import app.cart.flows.StoreMenuViewModel
import app.state3.findUiState
import app.store3.CartEvent
import app.store3.FulfillmentOption
import app.util.collectAsEffect
import app.util.orFalse

/**
 * Product detail screen.
 *
 * Collects the view model state, runs the screen's side effects (error messages, cart line item
 * updates, scrolling to invalid modifiers, analytics) and passes everything to
 * [ProductDetailScreenContent].
 */
@Composable
fun ProductDetailScreen(
    analyticsOrderSource: AnalyticsOrderSourceParam,
    analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
    orderId: String?,
    productId: String,
    screenData: FulfillmentOption?,
    userId: String,
    authStatus: AuthStatus,
    onClickBack: () -> Unit,
    onUpdateCartLineItemSuccess: (String) -> Unit,
    onMissingDeliveryAddress: () -> Unit,
    onNavigateToBrivoNorScreen: () -> Unit,
    onShowAuthenticationSheet: () -> Unit,
    cartViewModel: CartViewModel,
    menuViewModel: StoreMenuViewModel,
    cartLineItemId: String?,
    productDetailViewModel: CartSelectionViewModel = hiltViewModel(),
) {
    // These composition locals are read once per composition. The context is used to show errors
    // and is passed to addToCart.
    val context = LocalContext.current
    val analyticsTracker = LocalAnalyticsTracker.current
    val brandConfiguration = LocalBrandConfig.current
    // Each collectAsStateWithLifecycle call collects only while the lifecycle is at least STARTED.
    // It returns a State, so a read of .value recomposes the screen when the flow emits.
    val uiState = productDetailViewModel.state.collectAsStateWithLifecycle()
    val productDetailSection = productDetailViewModel.invalidSelections.collectAsStateWithLifecycle()
    val productDetails = productDetailViewModel.productDetails.collectAsStateWithLifecycle()
    val totalPrice = productDetailViewModel.totalPrice.collectAsStateWithLifecycle()
    val previousQuantity = productDetailViewModel.previousQuantity.collectAsStateWithLifecycle()
    val quantity = productDetailViewModel.quantity.collectAsStateWithLifecycle()
    val allSelectionsValid = productDetailViewModel.allSelectionsValid.collectAsStateWithLifecycle()
    val cartState = cartViewModel.cartDetails.collectAsStateWithLifecycle()
    val cartUiState = cartViewModel.state.collectAsStateWithLifecycle()
    val isUpdateMode = productDetailViewModel.isUpdateMode.collectAsStateWithLifecycle()
    // cartActions needs an explicit initial value. Null here means no line item form has been
    // produced yet, and the save effect below skips it.
    val cartLineItemForm =
        productDetailViewModel.cartActions.collectAsStateWithLifecycle(initialValue = null)
    val hasUnsavedChanges = productDetailViewModel.hasUnsavedChanges.collectAsStateWithLifecycle()
    val timeBoundStatus = productDetailViewModel.timeBoundStatus.collectAsStateWithLifecycle()
    val filteredCategories = menuViewModel.filteredCategories.collectAsStateWithLifecycle()

    // Plain remember, so the flag resets to false when the activity is recreated. The hideDialog
    // callback and addToCart both receive the holder itself, so they can write to it.
    val isAddToCartButtonContentsLoading = remember { mutableStateOf(false) }
    // Guards against handling the cart line item update result more than once
    val isExiting = rememberSaveable { mutableStateOf(false) }

    // The State holders are passed to dayPartCategoryName rather than their values, so any .value
    // reads it makes are tracked by derivedStateOf. A change in timeBoundStatus or the brand
    // configuration re-creates the derived state entirely.
    val modifierLabel =
        remember(timeBoundStatus.value, brandConfiguration) {
            derivedStateOf {
                dayPartCategoryName(timeBoundStatus, filteredCategories, brandConfiguration)
            }
        }
    // This is recomputed on every composition and is the key of the LaunchedEffect that reloads
    // product detail, so a change in it triggers a new load.
    val cartData = findUiState(cartUiState.value, cartViewModel.cartDetails)
    val cartDetails = cartState.value
    // This is null when the cart is not loaded, has no line items, or has no line whose id equals
    // cartLineItemId.
    val lineItem = cartDetails?.lineItemList?.firstOrNull { it.id == cartLineItemId }

    // The lambda captures the cartData, lineItem and other values of the current composition. A
    // later composition creates a new lambda with fresh values.
    val onLoadProductDetail = {
        loadProductDetail(orderId, productDetailViewModel, productId, cartData, screenData, lineItem)
    }

    // A null throwable is ignored, and only non-null errors are shown.
    productDetailViewModel.errorEvents.collectAsEffect { throwable ->
        throwable?.showError(context)
    }

    cartViewModel.errorEvents.collectAsEffect { throwable ->
        throwable?.showError(context)
    }

    // The effect reruns whenever the form value changes. It saves only when both orderId and
    // userId are non-blank and the form is non-null, so a screen opened without an order never
    // saves here.
    LaunchedEffect(cartLineItemForm.value) {
        if (orderId?.isNotBlank() == true && userId.isNotBlank()) {
            cartLineItemForm.value?.let {
                cartViewModel.saveLineItem(
                    userId,
                    orderId,
                    cartLineItemId,
                    null,
                    it,
                )
            }
        }
    }

    // addToCart sets this flag, and from then on the modifier selection callbacks check the groups
    // again. It is saveable, so it survives recreation.
    val hasChangedSelection = rememberSaveable { mutableStateOf(false) }

    // The list state and the toolbar state are shared between the scroll handler below and
    // ProductDetailScreenContent, which renders with them.
    val lazyListState = rememberLazyListState()

    val collapsingToolbarScaffoldState = rememberCollapsingToolbarScaffoldState()

    val coroutineScope = rememberCoroutineScope()

    // Scroll to the first invalid modifier group when the view model requests it
    productDetailViewModel.refreshRequests.collectAsEffect {
        // Empty when no group is invalid. An empty list leaves firstModifierId null, and then
        // nothing scrolls.
        val modifierIds =
            productDetailSection.value?.ids ?: emptyList()
        // If product details have not loaded yet, the request is dropped and nothing scrolls.
        val product = productDetails.value ?: return@collectAsEffect
        val modifierGroups = product.modifiers

        // Example: the invalid ids are [b] and the modifier groups are [a, b, c]. Then
        // sectionIndex is 1 and the list animates to item 1. An id missing from the groups gives
        // -1, which also scrolls nothing.
        val firstModifierId = modifierIds.firstOrNull()
        val sectionIndex =
            if (firstModifierId != null) {
                modifierGroups.indexOfFirst { section ->
                    section.id == firstModifierId
                }
            } else {
                null
            }

        if (sectionIndex != null && sectionIndex != -1) {
            // The two calls run in separate coroutines, so the toolbar collapse and the list
            // scroll run at the same time instead of one after the other.
            coroutineScope.launch {
                collapsingToolbarScaffoldState.toolbarState.collapse()
            }
            coroutineScope.launch {
                lazyListState.animateScrollToItem(sectionIndex)
            }
        }
    }

    // Each event is destructured into a message and a CartEvent. After the first handled event
    // sets isExiting, every later event is ignored, even after recreation.
    cartViewModel.cartEvents.collectAsEffect { (message, cartEvent) ->
        if (!isExiting.value) {
            val product = productDetails.value
            if (product != null) {
                // Track analytics based on event type
                when (cartEvent) {
                    is CartEvent.Loaded -> {
                        // For a loaded cart the final argument is true, while the Refreshed branch
                        // below passes false.
                        trackCartAltered(
                            analyticsTracker,
                            brandConfiguration,
                            analyticsOrderSource,
                            analyticsOrderAgainEntryPoint,
                            lineItem,
                            filteredCategories,
                            quantity,
                            totalPrice,
                            product,
                            true,
                        )
                    }

                    is CartEvent.Refreshed -> {
                        trackCartAltered(
                            analyticsTracker,
                            brandConfiguration,
                            analyticsOrderSource,
                            analyticsOrderAgainEntryPoint,
                            lineItem,
                            filteredCategories,
                            quantity,
                            totalPrice,
                            product,
                            false,
                        )
                    }

                    is CartEvent.ItemsUpdated -> {
                        // Quantities are compared to choose the direction. For example, 2 to 3
                        // tracks with true, 3 to 1 tracks with false, and 2 to 2 tracks nothing.
                        if (quantity.value > previousQuantity.value) {
                            // Items added
                            trackCartAltered(
                                analyticsTracker,
                                brandConfiguration,
                                analyticsOrderSource,
                                analyticsOrderAgainEntryPoint,
                                lineItem,
                                filteredCategories,
                                quantity,
                                totalPrice,
                                product,
                                true,
                            )
                        } else if (quantity.value < previousQuantity.value) {
                            // Items removed
                            trackCartAltered(
                                analyticsTracker,
                                brandConfiguration,
                                analyticsOrderSource,
                                analyticsOrderAgainEntryPoint,
                                lineItem,
                                filteredCategories,
                                quantity,
                                totalPrice,
                                product,
                                false,
                            )
                        }
                    }

                    else -> Unit
                }
            }

            // The success callback and the isExiting flag run even when product details are null,
            // and in that case analytics is skipped. The callback fires before the flag is set.
            onUpdateCartLineItemSuccess(message)
            isExiting.value = true
        }
    }

    // This runs on first composition and again whenever cartData changes.
    LaunchedEffect(cartData) {
        onLoadProductDetail()
    }

    // Each new productDetails value first emits the line item match against the current cart. A
    // non-null product is then tracked as a viewed item with its category names from
    // filteredCategories.
    LaunchedEffect(productDetails.value) {
        productDetailViewModel.emitLineItemMatch(cartLineItemId, cartState.value)
        productDetails.value?.let { product ->
            analyticsTracker.trackViewItem(
                product.getCategoryNames(filteredCategories.value),
                brandConfiguration.currencyCode,
                brandConfiguration.brandCode,
                brandConfiguration.countryCode,
                product,
            )
        }
    }

    // Plain remember, so an open dialog closes when the activity is recreated.
    val showUnsavedChangesDialog = remember { mutableStateOf(false) }

    if (showUnsavedChangesDialog.value) {
        // The first lambda only hides the dialog. The second hands onClickBack, the dialog flag
        // and isExiting to onDiscardConfirmed.
        UnsavedChangesDialog(
            { showUnsavedChangesDialog.value = false },
            { onDiscardConfirmed(onClickBack, showUnsavedChangesDialog, isExiting) },
        )
    }

    // The brand configuration holds no price per fulfillment method, so none is resolved.
    val productPrice = BigDecimal.ZERO

    // The same lambda serves the system back press and the back action inside the content, so both
    // paths go through onBackRequested.
    val onBack = {
        onBackRequested(onClickBack, hasUnsavedChanges, productDetails, showUnsavedChangesDialog, isExiting)
    }
    BackHandler(onBack = onBack)

    // Each findUiState call is given a UI state and a flow, and its result is passed to the
    // content.
    val productUiState = findUiState(uiState.value, productDetailViewModel.productDetails)
    val cartUpdateState = findUiState(cartUiState.value, cartViewModel.cartEvents)
    // With no screenData the schedule is null, and orAsap is applied to that null value.
    val selectedOrderSchedule = screenData?.orderSchedule.orAsap()
    // productPrice is always zero here, so the formatted price comes from zero.
    val formattedPrice = productPrice.toFormattedPrice()
    // All three conditions must hold. orFalse turns a missing product or a null availability into
    // false, so the button stays disabled until product details load.
    val isAddToCartEnabled =
        allSelectionsValid.value &&
            timeBoundStatus.value.isAvailable() &&
            productDetails.value?.isAvailable.orFalse()

    // Arguments are positional. The third one is true when there is no order id, that is when
    // orderId is null or blank.
    ProductDetailScreenContent(
        lazyListState,
        collapsingToolbarScaffoldState,
        orderId.isNullOrBlank(),
        productUiState,
        productDetailSection.value,
        cartUpdateState,
        isUpdateMode.value,
        totalPrice.value,
        productDetails.value,
        selectedOrderSchedule,
        timeBoundStatus.value,
        modifierLabel.value,
        formattedPrice,
        isAddToCartButtonContentsLoading.value,
        quantity.value,
        isAddToCartEnabled,
        { hideDialog(isAddToCartButtonContentsLoading) },
        { modifierGroupId, option ->
            onModifierItemSelected(productDetailViewModel, hasChangedSelection, modifierGroupId, option)
        },
        { modifierGroupId, options ->
            onModifierItemsSelected(productDetailViewModel, hasChangedSelection, modifierGroupId, options)
        },
        productDetailViewModel::updateQuantity,
        onBack,
        onLoadProductDetail,
        {
            // addToCart receives cartState, totalPrice and the two flag holders rather than their
            // values. It therefore reads the values current at click time and can set
            // isAddToCartButtonContentsLoading and hasChangedSelection.
            addToCart(
                cartLineItemId,
                productPrice,
                authStatus,
                productDetailViewModel,
                screenData,
                onMissingDeliveryAddress,
                context,
                onShowAuthenticationSheet,
                cartState,
                totalPrice,
                isAddToCartButtonContentsLoading,
                hasChangedSelection,
            )
        },
        { removeCartLineItem(orderId, cartViewModel, cartLineItemId) },
        onNavigateToBrivoNorScreen,
        { refreshProductDetail(productDetailViewModel, screenData, productDetails) },
    )
}
