/*
 * Renders an order's details screen and wires it to two view models. OrderDetailsScreen starts
 * loading the order and its payment info, collects their flows as state and passes the results
 * into the stateless OrderDetailsContent. OrderDetailsContent picks the body from the order's
 * UiState and stacks the summary cards (address, order summary, payment, items) in a lazy list.
 * The Reorder button either starts a reorder through ReorderViewModel, whose success is reported
 * back through a flow, or opens a store-closed dialog. Analytics are sent from an effect that
 * waits for the order model, the analytics list and the categories.
 */
package ui.orderdetails

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.AnalyticsTracker
import analytics.LocalAnalyticsTracker
import app.brand.AddressItemUiModel
import app.brand.BrandConfiguration
import app.brand.CategoryUiModel
import app.brand.LocalBrandConfig
import app.store3.OrderDetailsUiModel
import app.store3.OrderType
import app.store3.PaymentInfoUiModel
import app.store3.UiOrderStatus
import app.reorder.ReorderViewModel
import app.state3.UiState
import app.state3.findUiState
import app.theme.AppTheme
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.ui.components.AppErrorPlaceholder
import app.ui.components.AppErrorPlaceholderDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.PrimaryButton
import app.theme.normal as bodyWeight
import app.theme.bold as headingWeight
import app.typography.showErrorMessage
import app.typography.trackOrderDetailsAction
import app.theme.withColor
import app.theme3.RensavelTheme
import app.util.collectAsEffect
import app.util.dialPhone
import app.util.openMapDirections
import app.resources.R
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.ReorderSuccessModel
import com.dalnotec.template.core.model.UserProfileModel
import ui.components.DeliveryAddressDetails
import ui.components.OrderItem
import ui.components.PickupAddressDetails
import ui.components.ReorderStoreClosedDialog
import ui.orderdetails.OrderDetailsPreviewProvider.OrderDetailsSample

/**
 * Bordered card showing the store name above either delivery or pickup address details, depending
 * on the order type.
 */
@Composable
fun AddressDetails(
    orderDetailsUiModel: OrderDetailsUiModel,
    onClickPhone: () -> Unit,
    onClickGetDirections: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters: the first padding sits outside the border as a top margin, the
    // second sits inside it as content padding, and fillMaxWidth applies to the padded, bordered
    // box.
    Column(
        modifier = modifier
            .padding(top = AppTheme.dimensions.spacingSmall)
            .border(
                width = 1.dp,
                color = AppTheme.colors.neutral.outline,
                shape = AppTheme.shapes.material.medium,
            )
            .padding(
                horizontal = AppTheme.dimensions.spacingMedium,
                vertical = AppTheme.dimensions.spacingSmall,
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Long store names are cut to one line with an ellipsis so the card height stays fixed.
        Text(
            text = orderDetailsUiModel.storeName,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTheme.typography.body.headingWeight().withColor(AppTheme.colors.neutral.text),
        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingMedium))
        // Only OrderType.Delivery gets the delivery layout, which receives no directions callback;
        // every other order type falls to the pickup layout, which can also open map directions.
        when (orderDetailsUiModel.orderType) {
            OrderType.Delivery -> DeliveryAddressDetails(
                orderDetailsUiModel = orderDetailsUiModel,
                onClickPhone = onClickPhone,
            )
            else -> PickupAddressDetails(
                orderDetailsUiModel = orderDetailsUiModel,
                onClickPhone = onClickPhone,
                onClickGetDirections = onClickGetDirections,
            )
        }
    }
}

/**
 * Footer holding the full-width Reorder button, drawn over the primary background with a divider
 * above it.
 */
@Composable
private fun BottomActionBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // imePadding lifts the bar above the on-screen keyboard when it is open.
    Column(
        modifier = modifier
            .background(AppTheme.colors.background.primary)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(color = AppTheme.colors.neutral.divider)
        // The button pads itself past the navigation bar and adds a larger bottom gap than top
        // gap.
        PrimaryButton(
            text = stringResource(R.string.reorder),
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(
                    start = AppTheme.dimensions.spacingMedium,
                    top = AppTheme.dimensions.spacingXSmall,
                    end = AppTheme.dimensions.spacingMedium,
                    bottom = AppTheme.dimensions.spacingLarge,
                ),
            buttonStyle = AppTheme.styles.button.primary,
        )
    }
}

/**
 * Shows a divider, a heading and the already resolved cancellation text; the caller passes a plain
 * string, not a resource id.
 */
@Composable
private fun CancellationReason(reason: String) {
    // The divider is inset on both sides and spaced vertically from the content around it.
    HorizontalDivider(
        modifier = Modifier.padding(
            horizontal = AppTheme.dimensions.spacingMedium,
            vertical = AppTheme.dimensions.spacingSmall,
        ),
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.dimensions.spacingMedium,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.cancellation_reason),
            style = AppTheme.typography.body.headingWeight().withColor(AppTheme.colors.neutral.text),
        )
        // The reason uses the smaller secondary caption style and extra-large top spacing to set
        // it apart from its heading.
        Text(
            text = reason,
            modifier = Modifier.padding(top = AppTheme.dimensions.spacingXLarge),
            style = AppTheme.typography.caption.bodyWeight().withColor(AppTheme.colors.neutral.secondary),
        )
    }
}

/**
 * Stateless screen body: everything it shows comes from the parameters, so it can be previewed and
 * tested without view models. The order UiState chooses the body and bottom bar; the payment
 * UiState is only handed on to PaymentSection.
 */
@Composable
fun OrderDetailsContent(
    isLoading: Boolean,
    orderDetailsUiModel: OrderDetailsUiModel?,
    paymentInfoUiModel: PaymentInfoUiModel?,
    orderDetailsUiState: UiState,
    paymentInfoUiState: UiState,
    onClickTryAgain: () -> Unit,
    onClickBack: () -> Unit,
    onClickCustomerService: () -> Unit,
    onClickGetDirections: (String) -> Unit,
    onClickPhone: () -> Unit,
    onClickReorder: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The back arrow has no content description and the top bar has no actions.
    Scaffold(
        topBar = {
            AppCenterTopAppBar(
                title = stringResource(R.string.order_details),
                styles = AppCenterTopAppBarDefaults.styles().copy(
                    titleTextStyle = AppTheme.typography.body.headingWeight().withColor(
                        AppTheme.colors.neutral.text,
                    ),
                ),
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
                actions = {},
            )
        },
        bottomBar = {
            if (orderDetailsUiState is UiState.Success) {
                // The Reorder bar appears only while the order state is Success; if the model is
                // still null it falls back to an empty id.
                BottomActionBar(
                    onClick = {
                        onClickReorder(orderDetailsUiModel?.id ?: "")
                    },
                    modifier = Modifier.navigationBarsPadding(),
                )
            }
        },
    ) { paddingValues ->
        when (orderDetailsUiState) {
            // Init draws nothing, so the body stays blank until loading starts.
            UiState.Init -> { /* no-op */ }

            // The spinner fills the whole content area in place of the list.
            UiState.Loading -> {
                AppPrimaryCircularProgressIndicator(
                    modifier = Modifier.fillMaxSize(),
                )
            }

            // Success with a null model draws nothing, because the list is built only inside let.
            UiState.Success -> {
                orderDetailsUiModel?.let {
                    LazyColumn(
                        modifier = modifier
                            .fillMaxSize()
                            .padding(paddingValues)
                            .background(AppTheme.colors.background.primary),
                    ) {
                        item {
                            // Each section is its own lazy item, so sections are composed only as
                            // they scroll into view.
                            OrderItemRow(order = orderDetailsUiModel)
                        }
                        item {
                            // Joins the formatted creation time, the literal ", order #" and the
                            // order code; a code of A12 gives text ending in ", order #A12".
                            Text(
                                text = orderDetailsUiModel.formattedOrderCreatedDateTime +
                                    ", order #" +
                                    orderDetailsUiModel.code,
                                style = AppTheme.typography.caption.bodyWeight().withColor(
                                    AppTheme.colors.neutral.secondary,
                                ),
                            )
                        }
                        // The cancellation item is added only when the model carries a reason
                        // resource id; stringResource resolves it inside the item.
                        orderDetailsUiModel.cancellationReasonResId?.let { reasonResId ->
                            item {
                                CancellationReason(
                                    reason = stringResource(reasonResId),
                                )
                            }
                        }

                        item {
                            AddressDetails(
                                orderDetailsUiModel = orderDetailsUiModel,
                                onClickPhone = onClickPhone,
                                onClickGetDirections = onClickGetDirections,
                            )
                        }
                        item {
                            OrderSummary(
                                orderDetailsUiModel = orderDetailsUiModel,
                            )
                        }
                        item {
                            PaymentSection(
                                state = paymentInfoUiState,
                                order = orderDetailsUiModel,
                                paymentInfo = paymentInfoUiModel,
                            )
                        }
                        item {
                            OrderDetailsItemContent(
                                orderDetails = orderDetailsUiModel,
                            )
                        }
                    }
                }
            }

            is UiState.Error -> {
                // The error placeholder retries through onClickTryAgain and leaves through
                // onClickBack.
                AppErrorPlaceholder(
                    modifier = Modifier.navigationBarsPadding(),
                    onPrimaryClick = onClickTryAgain,
                    onSecondaryClick = onClickBack,
                    styles = AppErrorPlaceholderDefaults.styles().copy(
                        headerColor = AppTheme.colors.neutral.text,
                        captionColor = AppTheme.colors.neutral.secondary,
                    ),
                )
            }
        }

        // This indicator is emitted after the state-driven body, so it shows in addition to
        // whatever that body shows; the screen feeds it the reorder loading flag.
        if (isLoading) {
            AppPrimaryCircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Stateful entry point: it gets view models from Hilt, reads the context, brand config and
 * analytics tracker from composition locals, and turns view-model flows and callbacks into
 * OrderDetailsContent parameters.
 */
@Composable
fun OrderDetailsScreen(
    orderId: String,
    userProfile: UserProfileModel?,
    userAddressList: List<AddressItemUiModel>,
    categoryList: List<CategoryUiModel>,
    onClickBack: () -> Unit,
    onClickCustomerService: () -> Unit,
    onReorderSuccess: (ReorderSuccessModel) -> Unit,
    onNavigateToChangeStoreScreen: () -> Unit,
    reorderViewModel: ReorderViewModel = hiltViewModel(),
    viewModel: OrderDetailsViewModel = hiltViewModel(),
) {
    val context: Context = LocalContext.current
    val brandConfig: BrandConfiguration = LocalBrandConfig.current
    val analyticsTracker: AnalyticsTracker = LocalAnalyticsTracker.current

    // Each error emitted by the view model is shown as a message using the current context; a null
    // emission is ignored.
    viewModel.errors.collectAsEffect { error: Throwable? ->
        error?.showErrorMessage(context)
    }
    // uiStates holds the load states the content looks up per flow with findUiState further below.
    val uiStates by viewModel.uiStates.collectAsStateWithLifecycle()
    // The selectedAddress flow supplies the order details model shown on this screen.
    val orderDetailsUiModel by viewModel.selectedAddress.collectAsStateWithLifecycle()
    val paymentInfoUiModel by viewModel.paymentInfo.collectAsStateWithLifecycle()
    val analyticsList by viewModel.analyticsList.collectAsStateWithLifecycle()
    // The reorder loading flag drives the full-screen indicator drawn over the content.
    val isReorderLoading by reorderViewModel.loading.collectAsStateWithLifecycle()
    // rememberSaveable keeps the dialog open across configuration changes and process recreation.
    var showReorderDialog by rememberSaveable { mutableStateOf(false) }

    // Keyed on Unit, this runs once when the screen enters composition and not again if orderId or
    // the address list change later.
    LaunchedEffect(Unit) {
        viewModel.loadOrderDetails(orderId, userAddressList)
    }
    // A separate effect, so the payment request is launched independently of the order details
    // request.
    LaunchedEffect(Unit) {
        viewModel.loadPaymentInfo(orderId)
    }

    // A successful reorder is passed straight to the caller, which decides where to go next.
    reorderViewModel.reorderSuccess.collectAsEffect { reorderSuccess: ReorderSuccessModel ->
        onReorderSuccess(reorderSuccess)
    }

    // Both dialog buttons clear the flag; only "find another store" also navigates away.
    if (showReorderDialog) {
        ReorderStoreClosedDialog(
            onClickFindAnotherStore = {
                showReorderDialog = false
                onNavigateToChangeStoreScreen()
            },
            onDismiss = {
                showReorderDialog = false
            },
        )
    }

    // Analytics are sent only once both the analytics list and the categories are loaded
    LaunchedEffect(orderDetailsUiModel, analyticsList, categoryList, userProfile) {
        // The effect restarts whenever any of its four keys changes, so the tracking call can run
        // again if both lists are still non-empty at that point.
        if (analyticsList.isNotEmpty() && categoryList.isNotEmpty()) {
            // A null order model also skips tracking. The call gets a false flag, whether the
            // order is completed, and a callback that lets the view model delete the analytics
            // items it was given.
            orderDetailsUiModel?.let { model ->
                trackOrderDetailsAction(
                    false,
                    model.status == UiOrderStatus.CompletedStatus,
                    model,
                    analyticsList,
                    brandConfig,
                    categoryList,
                    userProfile,
                    analyticsTracker,
                    { items -> viewModel.deleteAnalytics(items) },
                )
            }
        }
    }

    // The order state and payment state are taken separately from the same uiStates map, so the
    // payment section can fail or load while the order itself shows as Success.
    OrderDetailsContent(
        isLoading = isReorderLoading,
        orderDetailsUiModel = orderDetailsUiModel,
        paymentInfoUiModel = paymentInfoUiModel,
        orderDetailsUiState = uiStates.findUiState(viewModel.selectedAddress),
        paymentInfoUiState = uiStates.findUiState(viewModel.paymentInfo),
        onClickTryAgain = { viewModel.loadOrderDetails(orderId, userAddressList) },
        onClickBack = onClickBack,
        onClickCustomerService = onClickCustomerService,
        onClickGetDirections = context::openMapDirections,
        onClickPhone = {
            context.dialPhone(orderDetailsUiModel?.storePhoneNumber.orEmpty())
        },
        onClickReorder = {
            if (viewModel.supportsFulfillmentMethod(orderDetailsUiModel?.fulfillmentMethod)) {
                // The reorder uses the screen's orderId, not the id passed to the lambda, and is
                // tagged with the order-detail entry point; its result arrives through
                // reorderSuccess above.
                reorderViewModel.reorder(orderId, AnalyticsOrderAgainEntryPointParam.ORDER_DETAIL)
            } else {
                // When the view model reports that the order's fulfillment method is not
                // supported, the store-closed dialog is shown instead of reordering.
                showReorderDialog = true
            }
        },
    )
}

/**
 * Preview that feeds each sample from the provider into the content with both states fixed at
 * Success and no-op callbacks, so no view model is needed.
 */
@Preview
@Composable
private fun OrderDetailsScreenPreview(
    @PreviewParameter(
        provider = OrderDetailsSample::class,
    ) sample: OrderDetailsSample.PreviewData,
) {
    RensavelTheme {
        OrderDetailsContent(
            isLoading = false,
            orderDetailsUiModel = sample.orderDetailsUiModel,
            paymentInfoUiModel = sample.paymentInfoUiModel,
            orderDetailsUiState = UiState.Success,
            paymentInfoUiState = UiState.Success,
            onClickTryAgain = {},
            onClickBack = {},
            onClickCustomerService = {},
            onClickGetDirections = {},
            onClickPhone = {},
            onClickReorder = {},
        )
    }
}

/**
 * Bordered card listing the order items with a total item count, and the order note when there is
 * one.
 */
@Composable
fun OrderSummary(
    orderDetailsUiModel: OrderDetailsUiModel,
    modifier: Modifier = Modifier,
) {
    val orderItems = orderDetailsUiModel.items
    Column(
        modifier = modifier
            .padding(top = AppTheme.dimensions.spacingSmall)
            .border(
                width = 1.dp,
                color = AppTheme.colors.neutral.outline,
                shape = AppTheme.shapes.material.medium,
            )
            .padding(
                horizontal = AppTheme.dimensions.spacingMedium,
                vertical = AppTheme.dimensions.spacingSmall,
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.order_summary),
            style = AppTheme.typography.body.headingWeight().withColor(AppTheme.colors.neutral.text),
        )
        // Counts units, not lines: two lines with quantities 2 and 3 give 5, which is used both to
        // pick the plural form and as its format argument; an empty list gives 0.
        val totalQuantity = orderItems.sumOf { it.quantity }
        Text(
            text = pluralStringResource(
                R.plurals.item_count,
                totalQuantity,
                totalQuantity
            ),
            modifier = Modifier.padding(top = AppTheme.dimensions.spacingXLarge),
            style = AppTheme.typography.label.bodyWeight().withColor(AppTheme.colors.neutral.text),
        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingXLarge))
        // Each item row gets a small top padding, spacing the rows evenly below the count.
        orderItems.forEach {
            OrderItem(
                item = it,
                modifier = Modifier.padding(top = AppTheme.dimensions.spacingXSmall)
            )
        }
        // The note block, heading included, is left out when the note is null or empty.
        if (!orderDetailsUiModel.orderNote.isNullOrEmpty()) {
            Text(
                text = stringResource(R.string.order_note),
                modifier = Modifier.padding(top = AppTheme.dimensions.spacingMedium),
                style = AppTheme.typography.body.headingWeight().withColor(AppTheme.colors.neutral.text),
            )
            // The check above already excludes null, so the elvis fallback only satisfies the
            // nullable type.
            Text(
                text = orderDetailsUiModel.orderNote ?: "",
                modifier = Modifier.padding(top = AppTheme.dimensions.spacingXLarge),
                style = AppTheme.typography.caption.bodyWeight().withColor(AppTheme.colors.neutral.secondary),
            )
        }
    }
}

/**
 * Bordered row with fixed English texts, laid out as two equal-width halves.
 */
@Composable
fun RatingSection() {
    Row(
        modifier = Modifier
            .padding(top = AppTheme.dimensions.spacingSmall)
            .border(
                width = 1.dp,
                color = AppTheme.colors.neutral.outline,
                shape = AppTheme.shapes.material.medium,
            )
            .padding(
                horizontal = AppTheme.dimensions.spacingMedium,
                vertical = AppTheme.dimensions.spacingSmall,
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically

    ) {
        // weight(1f) on this column and on the trailing text splits the row width evenly between
        // them.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Rate your ordering experience",
                style = AppTheme.typography.body.headingWeight().withColor(AppTheme.colors.neutral.text),
            )
            Text(
                text = "Tap to rate",
                style = AppTheme.typography.label.bodyWeight().withColor(AppTheme.colors.neutral.text),
            )
        }
        Text(
            text = "add a rating bar here",
            modifier = Modifier
                .weight(1f),
        )

    }
}
