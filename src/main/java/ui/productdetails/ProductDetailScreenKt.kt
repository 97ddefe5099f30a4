/*
 * Shows a product's detail page and checks whether the product may be added to the cart.
 * ProductDetailScreen starts the product load from the store menu actions and collects cart,
 * product and store-hours state. It builds validateSubTotalAmount, which checks the cart subtotal
 * against the product's maximum price, then sign-in, then fulfillment. The scaffold picks a
 * loading shimmer, a deal-threshold screen or the regular product screen from the loaded detail.
 * CheckoutProductDetailScreen is drawn over the scaffold and gets validateSubTotalAmount as its
 * onValidateSubTotalState callback.
 */
package ui.productdetails

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cart.CartViewModel
import app.cart.flows.StoreMenuViewModel
import app.resources.R as Res
import app.store3.FulfillmentOption
import app.storehours.orAsap
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.typography.TextStyles
import app.util.orZero
import app.util.showToast
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.isAuthenticated
import java.math.BigDecimal

/**
 * Entry composable for the detail page, with every view model injectable for tests. Its defaults
 * take the cart model from Hilt and call monitorUseCases on it, and take the shared store menu and
 * store hours models from remember helpers. showByoVariantSelectionErrorWithMessage is used as the
 * error title when an add-to-cart error arrives; passing null turns that dialog off.
 */
@VisibleForTesting
@Composable
internal fun ProductDetailScreen(
    source: AnalyticsOrderSourceParam,
    entryPoint: AnalyticsOrderAgainEntryPointParam,
    productId: String,
    productName: String,
    fulfillment: FulfillmentOption?,
    productSlug: String,
    authStatus: AuthStatus,
    onDeliverySelected: () -> Unit,
    onNavigateToPDPDealsScreen: (dealId: String) -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToCart: () -> Unit,
    onBackPressed: () -> Unit,
    productToCartViewModel: CartViewModel = hiltViewModel<CartViewModel>().also { it.monitorUseCases() },
    storeMenuViewModel: StoreMenuViewModel = rememberSharedStoreMenuViewModel(),
    showByoVariantSelectionErrorWithMessage: String? = "",
    storeHoursViewModel: CartSelectionViewModel = rememberStoreHoursViewModel(),
) {

    // One StoreActions wraps the store menu actions and is shared with the scaffold, so the load
    // started below and the flows the scaffold reads come from the same object.
    val productToCartActions =
        StoreActions(storeMenuActions = rememberStoreMenuActions(storeMenuViewModel = storeMenuViewModel))

    // Keyed on Unit, so the load runs once per entry into composition and not on recomposition.
    // Leaving the screen clears the store menu UI state, so the next product does not start from
    // the old detail.
    DisposableEffect(key1 = Unit) {
        // productId is handed to setRestaurantId before the slug lookup starts.
        productToCartActions.storeMenuActions.setRestaurantId(value = productId)
        productToCartActions.storeMenuActions.getProductDetails(slug = productSlug)
        onDispose {
            productToCartActions.storeMenuActions.clearUIState()
        }
    }
    EventEmitterEffect(state = productToCartViewModel.singleUiEvent) { event ->
        when (event) {
            CartEvent.AddToCartError -> {
                // Only a non-null message reaches showErrors. With the default argument the call
                // still happens and uses the empty title.
                showByoVariantSelectionErrorWithMessage?.let {
                    productToCartViewModel.showErrors(
                        title = it,
                        mandatorySelectionError = listOf(""),
                    )
                }
            }
        }
    }

    // Collected with the lifecycle, so these flows pause while the screen is below STARTED.
    val productDetail by storeMenuViewModel.productModel().collectAsStateWithLifecycle()
    val hasCheckoutProductDetailFlow by productToCartViewModel.hasCheckoutProductDetailFlow().collectAsStateWithLifecycle()
    val hasOutOfStockError = productToCartViewModel.showOutOfStockError.collectAsStateWithLifecycle().value
    val showFulfillmentBottomSheetFlow by productToCartViewModel.showFulfillmentBottomSheetFlow().collectAsStateWithLifecycle()
    val isAddingProductToCart = productToCartViewModel.isAddingProduct.collectAsStateWithLifecycle().value

    val context = LocalContext.current

    val cartState by productToCartViewModel.cart.collectAsStateWithLifecycle()
    // These are passed on as MutableState objects, not as values, so CheckoutProductDetailScreen
    // can read and reset them as well.
    val exceedsMaxPrice = remember { mutableStateOf(false) }
    val gotoFulfillmentWarningScreen = remember { mutableStateOf(false) }
    var isModifierSet by remember { mutableStateOf(false) }

    // Keyed on cartState, so the derived subtotal is rebuilt only when the cart object changes. A
    // null cart or a missing total goes through orZero.
    val currentSubTotal by remember(cartState) {
        derivedStateOf {
            cartState
                ?.totals
                ?.subtotal
                .orZero()
        }
    }
    // rememberSaveable keeps the last cart total across configuration changes. It is written only
    // by the hasAddedProductFlow collector below.
    val cartPrice = rememberSaveable { mutableStateOf(value = BigDecimal.ZERO) }
    var openAlternativeFulfillmentAlertDialog by remember { mutableStateOf(value = false) }
    val searchId = rememberSaveable { mutableStateOf<String?>(value = null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Content state starts at quantity 1 with no product id and is saved across recreation, so a
    // chosen quantity survives rotation.
    val detailsContentState =
        rememberSaveable {
            mutableStateOf(
                ProductDetailContentState(
                    quantity = 1,
                    productId = null,
                ),
            )
        }

    // A product that is not loaded yet, or has no max price, falls back through orZero, so any
    // positive subtotal then counts as exceeding it.
    val maxPrice = productDetail?.maxPrice.orZero()

    // Gates an add or edit in order: price limit first, then authentication, then fulfillment
    // readiness. Only the first failing check acts, either by setting exceedsMaxPrice, going to
    // login, calling onDeliverySelected or showing a toast.
    fun validateSubTotalAmount(lineItemId: String?) {
        // When an existing line item is edited, its own price is left out of the cart subtotal.
        val editedLineItemId = lineItemId.takeUnless { it.isNullOrBlank() }
        // Example: the cart holds items "a" at 10 and "b" at 5, and "a" is being edited, so the
        // sum is 5. With a null or blank id the cart's totals subtotal is used instead.
        val currentCartSubTotal =
            editedLineItemId?.let { id ->
                cartState
                    ?.lineItemList
                    ?.filter { it.id != id }
                    ?.sumOf { it.price.orZero() }
                    .orZero()
            } ?: cartState?.totals?.subtotal.orZero()
        val totalCost = currentCartSubTotal

        // The comparison is strict, so a subtotal equal to maxPrice passes. The price of the item
        // being added is not part of totalCost.
        if (totalCost > maxPrice) {
            exceedsMaxPrice.value = true
        } else {
            when (authStatus.isAuthenticated()) {
                true -> {
                    // The readiness check gets the nullable fulfillment. When it passes, the add
                    // runs only if a fulfillment is present, but isModifierSet is set either way.
                    when (storeHoursViewModel.isFulfillmentReady(fulfillment)) {
                        true -> {
                            fulfillment?.let {
                                storeHoursViewModel.addProductUnconditionally(it)
                            }
                            isModifierSet = true
                        }

                        else -> when (fulfillment is FulfillmentOption.Delivery) {
                            true -> onDeliverySelected()
                            else -> context.showToast(
                                "Please select fulfillment preferences",
                            )
                        }
                    }
                }

                else -> onNavigateToLogin()
            }
        }
    }

    // Keyed on the view model instance, so the collector is restarted only when a different
    // CartViewModel is supplied. Results other than Success are ignored and cartPrice keeps its
    // last value.
    LaunchedEffect(key1 = productToCartViewModel, block = {
        productToCartViewModel.hasAddedProductFlow.collect { success ->
            when (success) {
                is HasAddedProductResult.Success -> {
                    cartPrice.value = BigDecimal(success.cartTotals)
                }

                else -> {
                }
            }
        }
    })

    // Reloads the time-bound availability whenever the fulfillment or the product detail changes.
    // A missing schedule goes through orAsap.
    LaunchedEffect(key1 = fulfillment, productDetail, block = {
        storeHoursViewModel.loadTimeBoundStatus(
            categoryIDs = productDetail?.categoryIds,
            fulfillmentScheduled = fulfillment?.orderSchedule.orAsap(),
        )
    })
    // Runs each time the flag changes, but does work only when it turns true. searchId is cleared
    // first so the sheet does not reuse an earlier search.
    LaunchedEffect(showFulfillmentBottomSheetFlow) {
        if (showFulfillmentBottomSheetFlow) {
            searchId.value = null
            when {
                // A null isOrderTimeValid counts as valid here, because only an explicit false
                // blocks the add.
                storeHoursViewModel.isFulfillmentReady.value
                    && storeHoursViewModel.isOrderTimeValid.value != false -> {
                    // The visibility flag and the modal setup flag are reset before the product is
                    // added. The flag is reset again by the callback passed to show.
                    productToCartViewModel.onBottomSheetVisibilityChange(isVisible = false)
                    productToCartViewModel.isFulfillmentModalSetup(false)
                    fulfillment?.let {
                        productToCartViewModel
                            .addProductUnconditionally(fulfillmentDetails = fulfillment.asFulFillmentDetails())
                    }

                    sheetState.show(onVisibilityChanged = { productToCartViewModel.onBottomSheetVisibilityChange(isVisible = false) })
                }

                else -> when (fulfillment?.isDelivery() == true) {
                    true -> onDeliverySelected()
                    else -> storeHoursViewModel.unavailableToast()
                }
            }
        }
    }

    // Loading is reported while the product model is still null or says it is loading.
    ProductDetailsScreenScaffold(
        isLoading = productDetail?.isLoading == true || productDetail == null,
        modifier = Modifier,
        onNavigateToCart = onNavigateToCart,
        onNavigateToPDPDealsScreen = onNavigateToPDPDealsScreen,
        showByoVariantSelectionErrorWithMessage = showByoVariantSelectionErrorWithMessage,
        productToCartViewModel = productToCartViewModel,
        productToCartActions = productToCartActions,
        productToCartSheetState = sheetState,
        storeHoursViewModel = storeHoursViewModel,
    )
    // Drawn after the scaffold in the same scope. The reorder view model is taken from Hilt here
    // and is not a parameter.
    CheckoutProductDetailScreen(
        hasCheckoutProductDetailFlow = hasCheckoutProductDetailFlow,
        orderSource = source,
        hasOutOfStockError = hasOutOfStockError,
        entryPoint = entryPoint,
        showByoVariantSelectionErrorMessage = showByoVariantSelectionErrorWithMessage,
        productDetailModifierState = productToCartViewModel.productDetailModifierState,
        reorderViewModel = hiltViewModel(),
        storeHoursViewModel = storeHoursViewModel,
        exceedsMaxPrice = exceedsMaxPrice,
        currentSubTotal = currentSubTotal,
        isAddingProductToCart = isAddingProductToCart,
        productToCartViewModel = productToCartViewModel,
        productDetailContentState = detailsContentState,
        cart = cartState,
        gotoFulfillmentWarningScreen = gotoFulfillmentWarningScreen,
        openAlternativeFulfillmentAlertDialog = openAlternativeFulfillmentAlertDialog,
        storeMenuViewModel = storeMenuViewModel,
        sheetState = sheetState,
        onCloseCheckoutFlow = {
            openAlternativeFulfillmentAlertDialog = !openAlternativeFulfillmentAlertDialog
        },
        onValidateSubTotalState = ::validateSubTotalAmount,
    )
}

/**
 * Top bar whose title and bottom divider appear only when isCollapsed is true. The back button is
 * always drawn.
 */
@Composable
private fun CollapsedTopBar(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    isCollapsed: Boolean = false,
    backgroundColor: Color = Color.Unspecified,
) {
    Box(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .statusBarsPadding(),
    ) {
        if (isCollapsed) {
            // The horizontal padding is the spacing plus the icon button size on both sides, so
            // the centred title leaves room for the back button and ellipsizes within one line.
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = AppTheme2.dimensions.spacing + AppSizes.iconButton)
                    .align(Alignment.Center),
                color = AppTheme2.colors.neutral.dark,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.emphasized(AppTheme2.typography.heading),
            )
        }
        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .padding(AppTheme2.dimensions.spacing)
                .clip(CircleShape)
                .background(AppTheme2.colors.surface.primary)
                .size(AppSizes.iconButton)
                .align(Alignment.CenterStart),
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
            )
        }
        if (isCollapsed) {
            HorizontalDivider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = AppTheme2.colors.neutral.light,
            )
        }
    }
}

/**
 * Picks what the page body shows from the store menu actions' product flows. It also opens the
 * deals screen when the cart model reports that deals were applied automatically.
 */
@Composable
@Suppress("LongParameterList")
@VisibleForTesting
private fun ProductDetailsScreenScaffold(
    isLoading: Boolean,
    onNavigateToCart: () -> Unit,
    modifier: Modifier = Modifier,
    productToCartSheetState: SheetState,
    hideTotalPrice: Boolean = false,
    showByoVariantSelectionErrorWithMessage: String? = "",
    productToCartViewModel: CartViewModel = hiltViewModel<CartViewModel>().also { it.monitorUseCases() },
    productToCartActions: StoreActions = rememberStoreActions(),
    storeHoursViewModel: CartSelectionViewModel,
    onNavigateToPDPDealsScreen: (dealId: String) -> Unit,
) {
    val snackBarHostState = remember { SnackbarHostState() }
    val productDetail by productToCartActions.storeMenuActions.productModel.collectAsStateWithLifecycle()
    val productDetailState by productToCartActions.storeMenuActions.productDetailsState.collectAsStateWithLifecycle()
    val dealsAutoAppliedFlow by productToCartViewModel.dealsAutoAppliedFlow.collectAsStateWithLifecycle()
    // Saved across recreation and set once the scaffold enters composition. A restored screen
    // therefore already has it true when the deals flag is checked.
    var hasLoaded by rememberSaveable { mutableStateOf(false) }
    DisposableEffect(Unit) {
        hasLoaded = true
        onDispose { }
    }

    // Reacts only when the deals flag is true. A missing restaurant id is passed on as empty.
    LaunchedEffect(dealsAutoAppliedFlow) {
        if (hasLoaded && dealsAutoAppliedFlow) {
            productToCartViewModel.onNavigateToPDPDealsScreen(productDetail?.restaurantId.orEmpty())
        }
    }

    // The shimmer shows while loading with no error message, or while neither the UI model nor the
    // separate details state holds a product detail.
    if ((isLoading && productDetail?.errorMessage == null)
        || (productDetailState == null && productDetail?.productDetail == null)
    ) {
        PDPDealShimmerEffect()
    } else {
        productDetail?.let { uiModel ->
            val productDetailToUse = uiModel.productDetail ?: productDetailState
            productDetailToUse?.let { productDetail ->
                PSnackbarContainer(
                    snackBarHostState = snackBarHostState,
                    modifier = modifier,
                    bottomPadding = AppTheme.dimensions.zero,
                ) {
                    // Comparing with true sends a null isDealThresholdProduct to the regular
                    // ProductToCartScreen.
                    when (productDetail.isDealThresholdProduct == true) {
                        true ->
                            PDPDealScreen(
                                productToCartSheetState = productToCartSheetState,
                                showByoVariantSelectionErrorWithMessage = showByoVariantSelectionErrorWithMessage,
                                productDetailState = productDetail,
                                productToCartViewModel = productToCartViewModel,
                                storeHoursViewModel = storeHoursViewModel,
                                restaurantId = productDetail.restaurantId.orEmpty(),
                                modifier = Modifier,
                                productToCartActions = productToCartActions,
                                addToCartError = productDetail.errorMessage,
                                snackBarHostState = snackBarHostState,
                                hideTotalPrice = hideTotalPrice,
                            )

                        else ->
                            ProductToCartScreen(
                                hideTotalPrice = hideTotalPrice,
                                productToCartSheetState = productToCartSheetState,
                                showByoVariantSelectionErrorWithMessage = showByoVariantSelectionErrorWithMessage,
                                productToCartViewModel = productToCartViewModel,
                                modifier = Modifier,
                                productDetailState = productDetail,
                                productToCartActions = productToCartActions,
                            )
                    }
                }
            } ?: run {
                ShowErrorScreen(
                    errorMessage = stringResource(
                        Res.string.cms_generic_info_details_error_description_body,
                    ),
                    modifier = modifier.background(color = AppTheme.colors.backgroundColor()),
                ) {
                    // The error screen's trailing action leaves for the cart instead of retrying
                    // the load.
                    onNavigateToCart()
                }
            }
        }
    }
}
