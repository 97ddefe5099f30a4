/*
 * Builds the order-tracking screen in Compose. OrderTrackingScreen collects flows from
 * OrderDetailsViewModel, ReorderViewModel and AppReviewViewModel, keeps dialog flags in saveable
 * state, and passes plain values and callbacks down to OrderTrackingScreenContent. The content
 * composable puts a collapsing header over the tracking body, chooses between a reorder button and
 * a swipe-to-confirm bar, and stacks loading spinners, dialogs and a toast in one Box. Loading
 * starts only once an Authenticated status is seen; any other status sends the user back. User
 * actions flow back up as lambdas that call view-model methods or navigation callbacks.
 */
package app.orders.checkout

import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy as o_2
import me.onebone.toolbar.SnapConfig as q_2
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import analytics.LocalAnalyticsTracker
import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.OrderDetailsModel
import com.dalnotec.template.core.model.RecallReason
import com.dalnotec.template.core.model.ReorderSuccessModel
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.UserProfileModel
import app.theme.bold
import app.typography.showErrorToast
import app.theme.normal as regular
import app.storehours.showError
import app.typography.trackOrderDetailsAction
import app.theme.withTextAlign as withAlign
import app.theme.withColor
import app.ui.components.AppDialog
import app.ui.components.AppDialogDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.AppSwipeToConfirm
import app.ui.components.SwipeToConfirmDefaults as AppSwipeToConfirmDefaults
import app.ui.components.PrimaryButton
import app.ui.components.LoadState as SwipeToConfirmState
import app.brand.LocalBrandConfig
import app.brand.CategoryUiModel as MenuCategory
import app.brand.AddressItemUiModel as UserAddress
import app.theme.AppTheme
import app.store3.PaymentInfoUiModel as InvoiceDetails
import com.dalnotec.template.core.model.OrderStatus
import app.store3.OrderTrackingUiModel as TrackedOrder
import app.store3.OrderTrackingType
import app.store3.UiOrderStatus
import com.dalnotec.template.core.model.OrderPurchaseAnalyticsModel
import app.errors2.CancelledSignal
import app.errors2.TimeoutSignal
import app.review.AppReviewViewModel
import kotlinx.coroutines.delay
import app.reorder.ReorderViewModel
import app.resources.R
import app.state3.UiState as RequestState
import app.state3.findUiState as requestStateOf
import app.theme.AppTheme as AppDimensions
import app.theme3.RensavelTheme
import app.util.dialPhone
import app.util.collectAsEffect
import app.util.openMapDirections
import app.util.showToast
import ui.components.AnnotationPart as ActionText
import ui.components.AnnotatedText
import ui.components.AppToast
import ui.components.ReorderStoreClosedDialog
import ui.components.TimedMessageState as ToastController
import ui.components.VerticalButtonDialog
import ui.components.VerticalButtonDialogDefaults

/**
 * Stateful entry point that turns view-model flows and one-shot events into Compose state, then
 * hands everything to the stateless content composable. The order and payment loads are keyed on
 * authStatus and orderId, so a change to either restarts them.
 */
@Composable
fun OrderTrackingScreen(
    orderId: String,
    authStatus: AuthStatus,
    storeDetails: UserProfileModel?,
    categoryList: List<MenuCategory>,
    showReorderSuccess: Boolean,
    showOrderRecalled: Boolean,
    userAddressList: List<UserAddress>,
    onClickBack: () -> Unit,
    onClickCustomerService: () -> Unit,
    onReorderSuccess: (reorderSuccessModel: ReorderSuccessModel) -> Unit,
    navigateToChangeStoreScreen: () -> Unit,
    navigateToCheckout: () -> Unit,
    navigateToFeedbackSheet: () -> Unit,
    onOrderRecalled: (
        orderDetailsModel: OrderDetailsModel,
        storeDetails: StoreDetailModel,
    ) -> Unit,
    onSuccessfulOrderTracked: () -> Unit,
    orderViewModel: ReorderViewModel = hiltViewModel(),
    feedbackViewModel: AppReviewViewModel = hiltViewModel(),
    viewModel: OrderDetailsViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val brandConfig = LocalBrandConfig.current
    // The brand config and analytics tracker are read here but used only by the purchase-analytics
    // effect further down.
    val analyticsHelper = LocalAnalyticsTracker.current
    // orderDetails is a shared UI state; each per-request state passed down is got by handing it
    // to requestStateOf together with one specific flow.
    val orderDetails by viewModel.uiStates.collectAsStateWithLifecycle()
    // Stays null until a tracked order arrives; many branches below treat null as nothing to show
    // yet, for example skipping the whole scrolling body.
    val orderDetailsList by viewModel.trackedOrder.collectAsStateWithLifecycle()
    val invoiceDetails by viewModel.paymentInfoFlow.collectAsStateWithLifecycle()
    val deliveryAddressDetails by viewModel.userAddressesFlow.collectAsStateWithLifecycle()

    // rememberSaveable keeps these dialog flags across configuration changes, so a dialog that was
    // open before a rotation is shown again afterwards.
    var showOrderRecalledDialog by rememberSaveable { mutableStateOf(false) }
    var showReorderStoreClosedSheetState by rememberSaveable { mutableStateOf(false) }
    // This flag drives the order-unavailable dialog. It becomes true when a CancelledSignal
    // arrives and false when that dialog is dismissed.
    var showOrderRecalledLoading by rememberSaveable { mutableStateOf(false) }
    // The reorder view model's isLoading boolean; when true, a full-screen spinner is drawn over
    // the content.
    val cartModel by orderViewModel.isLoading.collectAsStateWithLifecycle()
    // State of the main order request, taken from the shared UI states and the country code flow.
    // It serves both as the key of the error effect below and as orderModel for the content.
    val orderRequestState = requestStateOf(orderDetails, viewModel.countryCodeFlow)
    // Wraps the callback so the toast action and the help buttons share one handler.
    val customerServiceHandler = { onClickCustomerService.invoke() }
    // A failed order request shows a toast with a shortcut to customer service.
    LaunchedEffect(key1 = orderRequestState) {
        // Because the effect is keyed on the request state, the toast is shown when the state
        // changes to Error and not on every recomposition. An Error equal to the previous key does
        // not relaunch the effect.
        if (orderRequestState is RequestState.Error) {
        viewModel.tracker.showMessage(
            context.getString(R.string.order_tracking_error_message),
            listOf(
                ActionText(
                    context.getString(R.string.order_tracking_error_action)
                ) {
                    // Tapping the annotated action text inside the toast opens customer service.
                    customerServiceHandler.invoke()
                }
            ))
        }
    }
    // Plain remember, not saveable, so a configuration change clears it. It is set only by an INIT
    // load event and cleared only by the recall dialog's confirm button.
    val recallReason = remember { mutableStateOf<RecallReason?>(null) }
    // A timeout shows a fixed toast and a cancellation opens the order-unavailable dialog. Every
    // other value goes to showErrorToast through a safe call, so a null error does nothing.
    viewModel.errors.collectAsEffect {
        when (it) {
            is TimeoutSignal -> {
                viewModel.tracker.showMessage(context.getString(R.string.order_tracking_request_failed))
            }

            is CancelledSignal -> {
                showOrderRecalledLoading = true
            }

            else -> {
                it?.showErrorToast(context, viewModel.tracker)
            }
        }
    }

    // Errors from the review view model are shown via showError; the safe call skips null.
    feedbackViewModel.errors.collectAsEffect {
        it?.showError(context)
    }

    // Every feedback event opens the feedback sheet; the emitted value itself is not read.
    feedbackViewModel.feedbackEventsFlow.collectAsEffect {
        navigateToFeedbackSheet.invoke()
    }

    // When showOrderRecalled changes to true, the review view model starts observing successful
    // orders and the caller is notified once. A change back to false relaunches the effect but
    // does nothing.
    LaunchedEffect(key1 = showOrderRecalled) {
        if (showOrderRecalled) {
            feedbackViewModel.observeSuccessfulOrders()
            onSuccessfulOrderTracked.invoke()
        }
    }

    // A toast is shown only when the flag changes to true, so it does not repeat on recomposition.
    LaunchedEffect(key1 = showReorderSuccess) {
        if (showReorderSuccess) {
            context.showToast(context.getString(R.string.order_tracking_notice))
        }
    }

    // Each load event is destructured into an action, an order and a store. INIT only records the
    // recall reason, which opens the recall dialog further down; any other action passes the order
    // and store to onOrderRecalled.
    viewModel.loadEventsFlow.collectAsEffect { (action, recalledOrder, recalledStore) ->
        if (action == RecallAction.INIT) {
            // If the order has no recall details, null is written and no recall dialog appears.
            recallReason.value = recalledOrder.recallReasonDetails?.code
        } else {
            onOrderRecalled.invoke(recalledOrder, recalledStore)
        }
    }

    // Reorder is tried only when the order's fulfillment method is still available. With no order
    // or no method the chain gives null, which is not true, so the store-closed sheet is opened
    // instead.
    val reorderOrSignIn: () -> Unit = {
        if (orderDetailsList?.fulfillmentMethod?.let(viewModel::isMethodAvailable) == true) {
            orderViewModel.reorder(orderId, AnalyticsOrderAgainEntryPointParam.ORDER_TRACKING)
        } else
            showReorderStoreClosedSheetState = true
    }

    // A successful reorder result is passed straight up to the caller.
    orderViewModel.reorderSuccess.collectAsEffect {
        onReorderSuccess.invoke(it)
    }

    // invoiceDetails and orderDetailsList are read when the effect starts. Later changes to them
    // do not relaunch the load; only authStatus or orderId do.
    LaunchedEffect(key1 = authStatus, key2 = orderId) {
        if (authStatus is AuthStatus.Authenticated) {
            viewModel.loadOrderDetails(
                orderId,
                userAddressList,
                invoiceDetails?.paymentMethod,
                orderDetailsList?.isRecalled
            )
            // Requested in the same effect, straight after the loadOrderDetails call.
            viewModel.loadPaymentInfo(orderId)
        } else {
            // Any status other than Authenticated, including a change to one while the screen is
            // open, leaves the screen.
            onClickBack.invoke()
        }
    }

    // Re-runs whenever the tracked order, addresses, categories or store details change, so
    // tracking sees the latest data.
    LaunchedEffect(
        orderDetailsList,
        deliveryAddressDetails,
        categoryList,
        storeDetails
    ) {
        // Both lists must be non-empty; if there are no addresses or no categories, nothing is
        // tracked.
        if (deliveryAddressDetails.isNotEmpty() && categoryList.isNotEmpty()) {
            // Only entries that are OrderPurchaseAnalyticsModel are passed on. The first flag is
            // fixed to false, and the second is true only for a completed order. The final lambda
            // lets trackOrderDetailsAction hand items back to the view model for deletion.
            orderDetailsList?.orderDetailsUiModel?.let { store ->
                trackOrderDetailsAction(
                    false,
                    store.status == UiOrderStatus.CompletedStatus,
                    store,
                    deliveryAddressDetails.filterIsInstance<OrderPurchaseAnalyticsModel>(),
                    brandConfig,
                    categoryList,
                    storeDetails,
                    analyticsHelper,
                    { items -> viewModel.deleteOrderPurchaseAnalytics(items) }
                )
            }
        }
    }

    // Bound method references on the context: one dials a phone number, the other opens map
    // directions for an address string.
    val callHandler: (String) -> Unit = context::dialPhone
    val showMapHandler: (String) -> Unit = context::openMapDirections
    // The pay action refreshes the order with analytics, using the same inputs as the initial
    // load.
    val updateOrder = {
        viewModel.refreshOrderWithAnalytics(
            orderId,
            userAddressList,
            invoiceDetails?.paymentMethod,
            orderDetailsList?.isRecalled
        )
    }
    // Clears the saved sheet flag before navigating, so the sheet is not still open when the user
    // returns.
    val onChangeStoreClickHandler = {
        showReorderStoreClosedSheetState = false
        navigateToChangeStoreScreen.invoke()
    }
    val dismissOrderRecalledDialog = { showOrderRecalledDialog = false }

    // Three request states come from the same orderDetails paired with different flows: the main
    // order, the payment info and the confirm-receipt result.
    OrderTrackingScreenContent(
        orderDetails = orderDetailsList,
        orderDetailsModel = invoiceDetails,
        orderModel = orderRequestState,
        orderModelOther = requestStateOf(orderDetails, viewModel.paymentInfoFlow),
        isReorderLoading = cartModel,
        confirmReceiptState = requestStateOf(orderDetails, viewModel.resultEventsFlow),
        toastViewModel = viewModel.tracker,
        showOrderRecalledDialog = showOrderRecalledDialog,
        showReorderStoreClosedBottomSheet = showReorderStoreClosedSheetState,
        showOrderUnavailableDialog = showOrderRecalledLoading,
        recallReason = recallReason.value,
        onClickBack = onClickBack,
        onConfirm = {
            viewModel.completeOrder(orderId, userAddressList, invoiceDetails?.paymentMethod)
        },
        onCustomerServiceClick = { customerServiceHandler.invoke() },
        callButtonClick = callHandler,
        showMapAddress = showMapHandler,
        reorderOrderRecalled = {
            showOrderRecalledDialog = false
            reorderOrSignIn.invoke()
        },
        onPayClick = updateOrder,
        onReorder = reorderOrSignIn,
        reorderStoreClosedButtonOnclick = onChangeStoreClickHandler,
        onRecallDialogConfirm = {
            recallReason.value = null
            navigateToCheckout.invoke()
        },
        onTryAgainClick = {
            viewModel.loadOrder(orderId, userAddressList, invoiceDetails?.paymentMethod)
        },
        dismissOrderRecalledDialog = dismissOrderRecalledDialog,
        onReorderStoreClosedDialogDismiss = {
            showReorderStoreClosedSheetState = false
        },
        dismissOrderUnavailableDialog = {
            showOrderRecalledLoading = false
        },
    )

}

/**
 * Stateless layout that draws everything from its parameters and owns only the swipe bar's local
 * state. The opt-in is needed for LocalOverscrollConfiguration.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun OrderTrackingScreenContent(
    orderDetails: TrackedOrder?,
    orderDetailsModel: InvoiceDetails?,
    orderModel: RequestState?,
    orderModelOther: RequestState?,
    isReorderLoading: Boolean,
    confirmReceiptState: RequestState?,
    toastViewModel: ToastController,
    showOrderRecalledDialog: Boolean,
    showReorderStoreClosedBottomSheet: Boolean,
    showOrderUnavailableDialog: Boolean,
    recallReason: RecallReason?,
    onClickBack: () -> Unit,
    onConfirm: () -> Unit,
    onCustomerServiceClick: () -> Unit,
    callButtonClick: (String) -> Unit,
    showMapAddress: (String) -> Unit,
    reorderOrderRecalled: () -> Unit,
    onPayClick: () -> Unit,
    onReorder: () -> Unit,
    reorderStoreClosedButtonOnclick: () -> Unit,
    onRecallDialogConfirm: () -> Unit,
    onTryAgainClick: () -> Unit,
    dismissOrderRecalledDialog: () -> Unit,
    onReorderStoreClosedDialogDismiss: () -> Unit,
    dismissOrderUnavailableDialog: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Local to this composable and reset on each new confirm-receipt state by the effect below.
    var swipeState: SwipeToConfirmState by remember { mutableStateOf(SwipeToConfirmState.Idle) }
    // Maps the confirm-receipt request onto the swipe bar. Loading shows the bar's spinner, and
    // Success shows Confirmed for 2000 ms before returning to Idle. Any other state, including
    // null, resets to Idle at once. If the key changes during the delay, this run is cancelled and
    // the new run sets the state instead.
    LaunchedEffect(key1 = confirmReceiptState) {
        if (confirmReceiptState is RequestState.Loading) {
            swipeState = SwipeToConfirmState.Loading
        } else if (confirmReceiptState is RequestState.Success) {
            swipeState = SwipeToConfirmState.Confirmed
            delay(timeMillis = 2000)
            swipeState = SwipeToConfirmState.Idle
        } else {
            swipeState = SwipeToConfirmState.Idle
        }
    }

    // The full-screen spinner shows only while the main order loads and no confirm is in flight.
    // For example, order Loading with confirm Loading gives false, so the swipe bar's spinner is
    // the only indicator.
    val isLoading = orderModel is RequestState.Loading &&
            confirmReceiptState !is RequestState.Loading
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Only a completed order can be reordered; a null order compares unequal and gives false.
        val reorderable =
            orderDetails?.orderDetailsUiModel?.status == UiOrderStatus.CompletedStatus
        // let is called on a nullable value. With no order, it is null, neither type check
        // matches, and isArrived is false.
        val isArrived = orderDetails?.orderTrackingType.let {
            it is OrderTrackingType.DeliveryProgress.OutForDelivery || it is OrderTrackingType.PickupProgress.ReadyForPickup
        }
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(color = AppTheme.colors.surface.main)
                .navigationBarsPadding()
        ) {
            // The whole scrolling body is skipped until a tracking type exists, which leaves only
            // the overlays below.
            if (orderDetails?.orderTrackingType != null) {
                val collapsingToolbarScaffoldState =
                    rememberCollapsingToolbarScaffoldState()
                // With the ExitUntilCollapsed strategy, the large header collapses before the body
                // scrolls. Both bars sit in the toolbar slot, and the expanded one is drawn later
                // with alpha set to the toolbar progress. It is invisible when collapsed (progress
                // 0) and fully opaque over the collapsed bar when expanded (progress 1).
                CollapsingToolbarScaffold(
                    Modifier.weight(weight = 1f),
                    collapsingToolbarScaffoldState,
                    o_2.ExitUntilCollapsed,
                    q_2(),
                    toolbarModifier = Modifier.verticalScroll(rememberScrollState()),
                    toolbar = {
                        CollapsedTopBar(
                            onBack = onClickBack,
                            containerColor = AppTheme.colors.surface.main,
                        )
                        ExpandedTopBar(
                            resId = orderDetails.colorIndex,
                            onBack = onClickBack,
                            onHelp = onCustomerServiceClick,
                            modifier = Modifier
                                .graphicsLayer { alpha = collapsingToolbarScaffoldState.toolbarState.progress },
                        )
                    },
                ) {
                    // Overscroll effects are turned off inside the body, so it does not stretch or
                    // glow against the collapsing header.
                    CompositionLocalProvider(
                        LocalOverscrollConfiguration provides null
                    ) {
                        Column {
                            // The result of OrderTrackingContent is invoked at once by the
                            // trailing parentheses. Address clicks dial a number and pickup clicks
                            // open map directions, as wired by the caller. A missing payment state
                            // defaults to Init and missing payment info to an InvoiceDetails built
                            // with null.
                            OrderTrackingContent(
                                columnScope = this,
                                uiModel = orderDetails,
                                isLoading = isLoading,
                                onCancelClick = onTryAgainClick,
                                onConfirmClick = onPayClick,
                                onAddressClick = callButtonClick,
                                onPickupClick = showMapAddress,
                                uiState = orderModelOther ?: RequestState.Init,
                                paymentInfo = orderDetailsModel ?: InvoiceDetails(null),
                                onHelpClick = onCustomerServiceClick,
                            )()
                        }
                    }
                }
            }
        }

        // When the order has not arrived and the swipe is Idle, a completed order gets the reorder
        // button and other orders get no bar. When the order is out for delivery or ready for
        // pickup, or while the swipe is Loading or Confirmed, the swipe bar stays so its feedback
        // remains visible.
        if (!isArrived && swipeState == SwipeToConfirmState.Idle) {
            if (reorderable)
                ReorderBottomActionBar(
                    onReorder = onReorder,
                    modifier = Modifier.align(Alignment.BottomCenter),
                )
        } else
            SwipeToConfirmBottomBar(
                swipeState = swipeState,
                onConfirm = onConfirm,
                modifier = Modifier.align(Alignment.BottomCenter),
            )

        // When loading starts before any order exists, a collapsed top bar is drawn so the user
        // can still go back; the spinner then covers the whole Box.
        if (isLoading) {
            if (orderDetails == null)
                CollapsedTopBar(
                    onBack = onClickBack,
                    containerColor = AppTheme.colors.surface.main,
                )
            AppPrimaryCircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
            )
        }

        // The primary button dismisses this dialog and tries a reorder; the close action only
        // dismisses it.
        if (showOrderRecalledDialog) {
            OrderCanceledByStoreDialog(
                orderModel = orderDetails,
                onNegativeButtonClickListener = reorderOrderRecalled,
                onPositiveButtonClickListener = dismissOrderRecalledDialog,
            )
        }

        // Offers to find another store, or to dismiss, when the original fulfillment method is
        // unavailable.
        if (showReorderStoreClosedBottomSheet) {
            ReorderStoreClosedDialog(
                onClickFindAnotherStore = reorderStoreClosedButtonOnclick,
                onDismiss = onReorderStoreClosedDialogDismiss,
            )
        }

        // Both the button and an outside dismiss clear the flag, so the dialog closes either way.
        if (showOrderUnavailableDialog) {
            AppDialog(
                title = stringResource(id = R.string.order_unavailable_title),
                message = stringResource(id = R.string.order_unavailable_message),
                primaryButtonText = stringResource(id = R.string.order_unavailable_button),
                onPrimaryClick = dismissOrderUnavailableDialog,
                onDismiss = dismissOrderUnavailableDialog,
                modifier = modifier,
                styles = AppDialogDefaults.styles().copy(messageTextAlign = TextAlign.Start),
                painter = painterResource(id = R.drawable.order_dialog_image),
            )
        }

        // Drawn after the dialogs, so the reorder spinner sits above them in the Box.
        if (isReorderLoading) {
            AppPrimaryCircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
            )
        }

        // Drawn last, so toast messages appear above every other layer, anchored to the bottom and
        // kept clear of the navigation bar.
        AppToast(
            state = toastViewModel,
            modifier = Modifier
                .align(alignment = Alignment.BottomCenter)
                .navigationBarsPadding(),
        )
    }

    // Drawn outside the Box, and onDismiss does nothing, so only the button closes it. The button
    // clears recallReason in the caller and opens checkout. PAYMENT_INSUFFICIENT_BALANCE gets its
    // own message; every other reason shares the generic one.
    if (recallReason != null) {
        AppDialog(
            title = stringResource(id = R.string.order_recalled_title),
            message = when (recallReason) {
                RecallReason.PAYMENT_INSUFFICIENT_BALANCE -> stringResource(id = R.string.order_recalled_insufficient_balance_message)
                else -> stringResource(id = R.string.order_recalled_message)
            },
            primaryButtonText = stringResource(id = R.string.order_recalled_button),
            onPrimaryClick = onRecallDialogConfirm,
            onDismiss = {},
            styles = AppDialogDefaults.styles().copy(messageTextAlign = TextAlign.Start),
        )
    }
}

/**
 * The store name is used twice: as the format argument of the message and as the annotated span
 * drawn bold in the emphasis color. A missing name becomes an empty string in both places.
 */
@Composable
private fun OrderCanceledByStoreDialog(
    orderModel: TrackedOrder?,
    onNegativeButtonClickListener: () -> Unit,
    onPositiveButtonClickListener: () -> Unit,
) {
    // The primary button runs the reorder path and the close action dismisses the dialog; the
    // close icon is replaced with the order dialog image.
    VerticalButtonDialog(
        title = stringResource(id = R.string.order_canceled_by_store_title),
        primaryButtonText = stringResource(id = R.string.order_canceled_by_store_button),
        primaryButtonOnClick = onNegativeButtonClickListener,
        onClose = onPositiveButtonClickListener,
        content = {
            AnnotatedText(
                stringResource(
                    id = R.string.order_canceled_by_store_message,
                    orderModel?.orderDetailsUiModel?.storeName.orEmpty()
                ),
                AppTheme.typography.paragraph
                    .regular()
                    .withColor(AppTheme.colors.text.body)
                    .withAlign(TextAlign.Center),
                listOf(ActionText(orderModel?.orderDetailsUiModel?.storeName.orEmpty())),
                AppTheme.typography.paragraph
                    .bold()
                    .withColor(AppTheme.colors.text.emphasis)
                    .toSpanStyle(),
            )
        },
        styles = VerticalButtonDialogDefaults.styles()
            .copy(
                buttonsPadding = PaddingValues(horizontal = AppTheme.dimensions.dialogContentPadding),
                closeIcon = R.drawable.order_dialog_image,
            ),
    )
}

/**
 * Full-width "order again" button above a divider, padded for the IME and the navigation bar so it
 * stays visible when either is shown.
 */
@Composable
private fun ReorderBottomActionBar(
    onReorder: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(color = AppTheme.colors.surface.main)
            .imePadding()
    ) {
        HorizontalDivider(color = AppTheme.colors.text.divider)
        PrimaryButton(
            text = stringResource(id = R.string.order_again),
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(
                    start = AppTheme.dimensions.screenPadding,
                    top = AppTheme.dimensions.buttonTopPadding,
                    end = AppTheme.dimensions.screenPadding,
                    bottom = AppTheme.dimensions.buttonBottomPadding,
                ),
            buttonStyle = AppTheme.styles.button.primary,
            onClick = onReorder,
        )
    }
}

/**
 * The hint text follows the swipe state: each of Idle, Loading and Confirmed has its own string.
 * Track and thumb colors are set from the brand accent.
 */
@Composable
private fun SwipeToConfirmBottomBar(
    swipeState: SwipeToConfirmState,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(color = AppTheme.colors.surface.main)
            .imePadding()
    ) {
        HorizontalDivider(color = AppTheme.colors.text.divider)
        // onConfirmRequested is the only place the completeOrder call starts from on this screen.
        AppSwipeToConfirm(
            swipeToConfirmState = swipeState,
            hintText = stringResource(
                id = when (swipeState) {
                    SwipeToConfirmState.Idle -> R.string.swipe_to_confirm_idle
                    SwipeToConfirmState.Loading -> R.string.swipe_to_confirm_loading
                    SwipeToConfirmState.Confirmed -> R.string.swipe_to_confirm_confirmed
                }
            ),
            onConfirmRequested = onConfirm,
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(
                    start = AppTheme.dimensions.screenPadding,
                    top = AppTheme.dimensions.buttonTopPadding,
                    end = AppTheme.dimensions.screenPadding,
                    bottom = AppTheme.dimensions.buttonBottomPadding,
                ),
            styles = AppSwipeToConfirmDefaults.styles()
                .copy(
                    trackStartBackgroundColor = AppTheme.colors.brand.accent,
                    trackEndBackgroundColor = AppTheme.colors.brand.accent,
                    thumbColor = AppTheme.colors.surface.main,
                    hintTextStartColor = AppTheme.colors.brand.onAccent,
                    hintTextEndColor = AppTheme.colors.brand.onAccent,
                ),
        )
    }
}

/**
 * Expanded header made of a full-width image whose height is its width divided by 1.33 (a 360dp
 * width gives about 271dp), with the back and help buttons laid over its top.
 */
@Composable
private fun ExpandedTopBar(
    @DrawableRes resId: Int,
    onBack: () -> Unit,
    onHelp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
    ) {
        Image(
            painter = painterResource(id = resId),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio = 1.33f),
            contentScale = ContentScale.FillWidth,
        )
        OrderTrackingScreenTopBar(
            onBack = onBack,
            onHelp = onHelp,
            modifier = Modifier
                .align(alignment = Alignment.TopStart),
        )
        // With isWhite false, this collapsed bar draws only its back button, with no title and no
        // divider.
        CollapsedTopBar(
            onBack = onBack,
            isWhite = false,
        )
    }
}

/**
 * SpaceBetween pushes the back button to the start edge and the help button to the end edge, below
 * the status bar.
 */
@Composable
private fun OrderTrackingScreenTopBar(
    onBack: () -> Unit,
    onHelp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(AppTheme.dimensions.screenPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .clip(shape = CircleShape)
                .background(color = AppTheme.colors.surface.main)
                .size(size = AppDimensions.dimensions.iconButtonSize)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
            )
        }
        IconButton(
            onClick = onHelp,
            modifier = Modifier
                .clip(shape = CircleShape)
                .background(color = AppTheme.colors.surface.main)
                .size(size = AppDimensions.dimensions.iconButtonSize)
        ) {
            Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = null,
            )
        }
    }
}

/**
 * isWhite switches the centered title and the bottom divider on or off. Any layout also gets a
 * circular back button at the start.
 */
@Composable
private fun CollapsedTopBar(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    isWhite: Boolean = true,
    containerColor: Color = Color.Unspecified,
) {
    Box(
        modifier = modifier
            .background(color = containerColor)
            .fillMaxWidth()
            .statusBarsPadding()
    ) {
        if (isWhite) {
            // Horizontal padding of screenPadding plus the icon size on both sides keeps the
            // centered title off the back button. With 16dp padding and a 40dp icon, 56dp is
            // reserved on each side, and a long title is ellipsized on one line.
            Text(
                text = stringResource(id = R.string.order_tracking_title),
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimensions.screenPadding + AppDimensions.dimensions.iconButtonSize)
                    .align(Alignment.Center),
                color = AppTheme.colors.text.emphasis,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.headline
                    .bold(),
            )
        }
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .padding(AppTheme.dimensions.screenPadding)
                .clip(shape = CircleShape)
                .background(color = AppTheme.colors.surface.main)
                .size(size = AppDimensions.dimensions.iconButtonSize)
                .align(Alignment.CenterStart)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
            )
        }
        if (isWhite) {
            HorizontalDivider(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
            )
        }
    }
}

/**
 * Preview entry fed states by OrderTrackingPreviewParameterProvider and drawn inside
 * RensavelTheme.
 */
@Composable
@Preview
private fun OrderTrackingScreenPreview(
    @PreviewParameter(
        provider = OrderTrackingPreviewParameterProvider::class
    ) uiState: OrderTrackingPreviewParameterProvider.PreviewState,
) {
    RensavelTheme {
        throw NullPointerException()
    }
}
