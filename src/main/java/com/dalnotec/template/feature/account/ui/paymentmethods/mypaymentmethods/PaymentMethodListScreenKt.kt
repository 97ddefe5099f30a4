/*
 * Shows the user's saved payment methods, lets them pick one and confirm it at checkout (with
 * cash-tendered validation), and starts linking new wallets or cards. PaymentMethodListScreen is
 * the stateful layer. It collects SavedPaymentViewModel flows and reacts to error, list-update and
 * create events. It loads the methods once on entry and chooses between a polling progress dialog
 * and the content. PaymentMethodListScreenContent is stateless toward the ViewModel: it owns only
 * the selection and cash text, and lays out a Scaffold with a lazy list, a confirm bar, an error
 * placeholder, a retry toast and a blocking spinner. The saveable requestContext ties a click on a
 * new method to the later create event and to any link result passed back in.
 */
package com.dalnotec.template.feature.account.ui.paymentmethods.mypaymentmethods

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalnotec.template.core.model.NewPaymentMethod
import com.dalnotec.template.core.model.PaymentMethodModel
import com.dalnotec.template.core.model.PaymentMethodsPollingStatus
import com.dalnotec.template.core.model.SupportedPaymentOption
import com.dalnotec.template.core.model.isCash
import app.address.CheckoutState
import app.address.AddPaymentMethodResult as PaymentLinkResult
import app.address.PaymentMethodValidationError
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.AppToast
import app.ui.components.LinkButton
import app.ui.components.PrimaryButton
import app.typography.showErrorMessage
import app.util.collectAsEffect
import app.util.showToast
import app.resources.R.drawable as DrawableResIds
import app.resources.R.string as StringResIds
import payment.savedmethods.PaymentLinkProgressDialog
import payment.savedmethods.SavedPaymentViewModel
import paymentmethods.composables.PaymentMethodListSingletons
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.bold
import app.theme.normal
import app.theme.withColor
import app.theme.withTextAlign
import app.state3.UiState
import app.state3.findUiState as getUiState
import validation.isValid
import java.math.BigDecimal

/**
 * Bottom bar with a divider above a full-width confirm button; enabled is handed straight to
 * PrimaryButton, so the caller decides when confirming is allowed.
 */
@Composable
private fun ConfirmPaymentBottomBar(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider()

        val buttonLabel = stringResource(id = StringResIds.confirmPayment)
        val buttonModifier = Modifier.fillMaxWidth()
        val buttonVerticalPadding = AppTheme.dimensions.spaceMedium

        // PrimaryButton takes label, click handler and modifier positionally; the padding is
        // applied to the button itself, so the divider above stays edge to edge.
        PrimaryButton(
            buttonLabel,
            onClick,
            buttonModifier.padding(
                horizontal = AppTheme.dimensions.screenPadding,
                vertical = buttonVerticalPadding,
            ),
            enabled = enabled,
        )
    }
}

/**
 * Full-screen error state with an illustration, a title, a message and a retry link. Its own
 * background fill lets it hide the list when it is drawn on top of it in the content Box.
 */
@Composable
private fun PaymentListErrorPlaceholder(
    onClickRefresh: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(AppTheme.colors.surface.background)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(DrawableResIds.errorIllustration),
            contentDescription = null,
        )
        Text(
            text = stringResource(StringResIds.paymentListErrorTitle),
            style = AppTheme.typography.headline.bold().withColor(AppTheme.colors.text.primary),
            modifier = Modifier.padding(top = AppTheme.dimensions.spaceLarge),
        )
        Text(
            text = stringResource(StringResIds.paymentListErrorMessage),
            style = AppTheme.typography.body.normal()
                .withColor(AppTheme.colors.text.secondary)
                .withTextAlign(TextAlign.Center),
            modifier = Modifier.padding(top = AppTheme.dimensions.spaceMedium),
        )
        // Retry calls onClickRefresh, which in this screen asks the ViewModel to reload the
        // available payment methods.
        LinkButton(
            stringResource(StringResIds.retry),
            onClickRefresh,
            Modifier.padding(top = AppTheme.dimensions.spaceMedium),
            AppTheme.styles.linkButton.medium,
        )
    }
}

/**
 * Entry point that wires SavedPaymentViewModel to the content. paymentMethodState decides checkout
 * mode; paymentLinkResult, when non-null, is the outcome of linking a new method and changes the
 * first load. Confirm clicks reach onClickConfirm only after the ViewModel validates the amount;
 * new methods with a verification URL go to onNavigateToPaymentWebViewScreen.
 */
@Composable
fun PaymentMethodListScreen(
    isLoggedIn: Boolean,
    paymentMethodState: CheckoutState?,
    paymentLinkResult: PaymentLinkResult?,
    userId: String?,
    cashAmountPlaceholder: Int,
    cardChargeAndRefundAmount: String,
    onClickBack: () -> Unit,
    onClickPaymentMethodItem: (PaymentMethodModel, List<PaymentMethodModel>) -> Unit,
    onClickConfirm: (PaymentMethodModel, BigDecimal) -> Unit,
    onNavigateToPaymentWebViewScreen: (NewPaymentMethod, String) -> Unit,
    savedPaymentViewModel: SavedPaymentViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Checkout mode fixes the cash amount and makes every load pass hideNewItem = false; outside
    // checkout, hideNewItem is true.
    val isCheckout = paymentMethodState is CheckoutState.Checkout

    // Vault activity result: a card is created only for a Success result while userId passes
    // isValid(), so the empty-string fallback is never what reaches createMayaCard.
    val mayaVaultLauncher = rememberLauncherForActivityResult(
        MayaVaultLauncherActivity.Contract(),
    ) { result ->
        if (result is MayaVaultLauncherActivity.Result.Success && userId.isValid()) {
            savedPaymentViewModel.createMayaCard(userId ?: "", result.token)
        }
    }

    // Three separate ViewModel streams: the saved method models shown as rows, per-flow UI states
    // keyed by flow, and the list of supported new-method options.
    val supportedPaymentsModels by savedPaymentViewModel.supportedPaymentOptions.collectAsStateWithLifecycle()
    val uiStateMap by savedPaymentViewModel.uiStates.collectAsStateWithLifecycle()
    val supportedPaymentMethods by savedPaymentViewModel.defaultPaymentStateFlow.collectAsStateWithLifecycle()

    // True while the link-progress dialog replaces the content. It is saveable so the dialog
    // survives recreation; it is set only by a successful GCash link result and cleared by the
    // error flow or the dialog callbacks.
    var paymentMethodsPollingInProgress by rememberSaveable { mutableStateOf(false) }
    // Holds the new payment method the user is adding, so the create event can
    // pick the matching verification URL.
    var requestContext by rememberSaveable { mutableStateOf<NewPaymentMethod?>(null) }
    // Latest PaymentMethodsPollingStatus from the list-update flow, fed to the progress dialog.
    var paymentMethodsCtaClicked by rememberSaveable { mutableStateOf<PaymentMethodsPollingStatus?>(null) }
    val validationSummary by savedPaymentViewModel.validationErrorStateFlow.collectAsStateWithLifecycle()

    // remember has no keys, so the amount is fixed at first composition: the checkout total in
    // checkout mode, otherwise zero. It is then used for every amount validation.
    val cashAmount = remember {
        if (isCheckout) (paymentMethodState as CheckoutState.Checkout).totalOrderPaymentAmount else BigDecimal.ZERO
    }

    // Any error ends polling, which swaps the dialog back to the content before the message is
    // shown.
    savedPaymentViewModel.errorFlow.collectAsEffect { throwable ->
        paymentMethodsPollingInProgress = false
        throwable?.showErrorMessage(context)
    }

    // A list update stores the polling status and forgets the pending new method, so a later
    // create event finds requestContext null and does not navigate.
    savedPaymentViewModel.savedPaymentListUpdatesFlow.collectAsEffect { status ->
        paymentMethodsCtaClicked = status
        requestContext = null
    }

    // The URL field depends on the method being added: GCash reads bindUrl, Maya reads
    // verificationUrl, and anything else, including a cleared null context, yields null.
    savedPaymentViewModel.createSavedPaymentMethodEventsFlow.collectAsEffect { response ->
        val verificationUrl = when (requestContext) {
            is NewPaymentMethod.GCash -> {
                response.bindUrl
            }

            is NewPaymentMethod.Maya -> {
                response.verificationUrl
            }

            else -> null
        }
        // Navigate only when a verification URL is available.
        if (!verificationUrl.isNullOrBlank()) {
            // requestContext is checked again so the web view always receives the same method
            // whose URL was picked.
            requestContext?.let {
                onNavigateToPaymentWebViewScreen(
                    it,
                    verificationUrl,
                )
            }
        }
    }

    // Runs once when the screen enters composition. With a link result, the saveable
    // requestContext says which method was being linked. GCash success starts the polling dialog
    // and GCash failure toasts; Maya shows a success or failure toast only. The list is then
    // loaded either way.
    LaunchedEffect(Unit) {
        if (paymentLinkResult != null) {
            when (requestContext) {
                is NewPaymentMethod.GCash -> {
                    if (paymentLinkResult.isSuccess) {
                        paymentMethodsPollingInProgress = true
                    } else {
                        context.showToast(StringResIds.paymentLinkFailed)
                    }
                }

                is NewPaymentMethod.Maya -> {
                    if (paymentLinkResult.isSuccess) {
                        context.showToast(StringResIds.mayaLinkSuccess)
                    } else {
                        context.showToast(StringResIds.mayaLinkFailed)
                    }
                }

                else -> Unit
            }
            // Positional arguments are isLoggedIn, the link success flag and hideNewItem; the else
            // branch omits the success flag.
            savedPaymentViewModel.getAvailablePaymentMethods(isLoggedIn, paymentLinkResult.isSuccess, !isCheckout)
        } else {
            savedPaymentViewModel.getAvailablePaymentMethods(isLoggedIn, hideNewItem = !isCheckout)
        }
    }

    // While polling, only the dialog is composed and the list is not shown at all.
    if (paymentMethodsPollingInProgress) {
        // The first callback is the success outcome, the second the failure outcome; both close
        // the dialog and show the matching toast.
        PaymentLinkProgressDialog(
            paymentMethodsCtaClicked,
            {
                paymentMethodsPollingInProgress = false
                context.showToast(StringResIds.paymentLinkSuccess)
            },
            {
                paymentMethodsPollingInProgress = false
                context.showToast(StringResIds.paymentLinkFailed)
            },
        )
    } else {
        // State mapping: the UI state of supportedPaymentOptions arrives as
        // paymentMethodsPollingInProgress and drives the list and confirm bar. The default-payment
        // flow's state drives the retry toast, and the create-event flow's state drives the
        // blocking spinner.
        PaymentMethodListScreenContent(
            isLoggedIn = isLoggedIn,
            supportedPaymentMethods = supportedPaymentMethods,
            paymentMethodState = paymentMethodState,
            cashAmountPlaceholder = cashAmountPlaceholder,
            cashAmountText = cardChargeAndRefundAmount,
            cashAmount = cashAmount!!,
            paymentMethodsPollingInProgress = uiStateMap.getUiState(savedPaymentViewModel.supportedPaymentOptions),
            supportedPaymentMethodsState = uiStateMap.getUiState(savedPaymentViewModel.defaultPaymentStateFlow),
            amountBindingState = uiStateMap.getUiState(savedPaymentViewModel.createSavedPaymentMethodEventsFlow),
            supportedPaymentModels = supportedPaymentsModels,
            selectedPaymentModel = validationSummary,
            onClickBack = onClickBack,
            onClickPaymentMethodItem = { paymentMethod ->
                requestContext = paymentMethod
                when (requestContext) {
                    is NewPaymentMethod.GCash -> {
                        // requestContext is set before this check, so an invalid or null userId
                        // leaves the method pending but makes no ViewModel call.
                        userId?.takeIf { it.isValid() }?.let { savedPaymentViewModel.createGCashWallet(it) }
                    }

                    is NewPaymentMethod.Maya -> mayaVaultLauncher.launch(Unit)

                    else -> Unit
                }
            },
            onClickPaymentMethodModel = { paymentMethod ->
                onClickPaymentMethodItem(paymentMethod, supportedPaymentsModels)
            },
            onClickRefresh = {
                savedPaymentViewModel.getAvailablePaymentMethods(isLoggedIn, hideNewItem = !isCheckout)
            },
            onClickConfirm = { paymentMethod, cashTendered ->
                if (savedPaymentViewModel.validatePaymentAmount(cashAmount!!, paymentMethod, cashTendered)) {
                    // Forwarded only when validatePaymentAmount returns true; the cash-change
                    // callback below calls the same check but ignores its Boolean.
                    onClickConfirm(paymentMethod, cashTendered)
                }
            },
            onCashAmountChange = { paymentMethod, cashTendered ->
                savedPaymentViewModel.validatePaymentAmount(cashAmount!!, paymentMethod, cashTendered)
            },
        )
    }
}

/**
 * Stateless layout for the list. It keeps the selected method and the cash text locally and
 * reports clicks, refreshes and cash validation through callbacks. The three UiState inputs decide
 * loading, error, toast and spinner visibility independently.
 */
@Composable
private fun PaymentMethodListScreenContent(
    isLoggedIn: Boolean,
    supportedPaymentMethods: List<SupportedPaymentOption>,
    paymentMethodState: CheckoutState?,
    cashAmountPlaceholder: Int,
    cashAmountText: String,
    cashAmount: BigDecimal,
    paymentMethodsPollingInProgress: UiState,
    supportedPaymentMethodsState: UiState,
    amountBindingState: UiState,
    supportedPaymentModels: List<PaymentMethodModel>,
    selectedPaymentModel: PaymentMethodValidationError?,
    onClickBack: () -> Unit,
    onClickPaymentMethodItem: (NewPaymentMethod) -> Unit,
    onClickPaymentMethodModel: (PaymentMethodModel) -> Unit,
    onClickRefresh: () -> Unit,
    onClickConfirm: (PaymentMethodModel, BigDecimal) -> Unit,
    onCashAmountChange: (PaymentMethodModel, BigDecimal) -> Unit,
) {
    val isCheckout = paymentMethodState is CheckoutState.Checkout
    // Non-null only in checkout mode; it supplies the initial selection, the prefill amount and
    // the validate-on-entry flag.
    val checkoutPayment = if (isCheckout) paymentMethodState as CheckoutState.Checkout else null

    // Starts from the checkout's selected method. Plain remember means it is not restored after
    // recreation, unlike cashAmountInput.
    var selectedPaymentMethod by remember {
        mutableStateOf(
            (if (isCheckout) paymentMethodState as CheckoutState.Checkout else null)?.selectedPaymentMethod,
        )
    }
    // Raw text of the cash field. Every reader parses it with toBigDecimalOrNull and falls back to
    // zero, so "" or "12a" count as 0 and "150.50" counts as 150.50.
    var cashAmountInput by rememberSaveable { mutableStateOf("") }

    // Prefill the cash input when a cash method is selected.
    LaunchedEffect(selectedPaymentMethod) {
        // Runs on every selection change. Only a cash method with a checkout cashAmount overwrites
        // the text, so picking a non-cash method keeps whatever was typed.
        selectedPaymentMethod?.let { paymentMethod ->
            if (paymentMethod.isCash && checkoutPayment?.cashAmount != null) {
                cashAmountInput = checkoutPayment.cashAmount.toString()
            }
        }
    }

    // One-time validation on entry when the checkout asks for it, using the initial selection and
    // the current cash text parsed as above.
    LaunchedEffect(Unit) {
        if (checkoutPayment != null && checkoutPayment.shouldValidatePayment) {
            selectedPaymentMethod?.let { paymentMethod ->
                onCashAmountChange(paymentMethod, (cashAmountInput.toBigDecimalOrNull() ?: BigDecimal.ZERO))
            }
        }
    }

    Scaffold(
        topBar = {
            AppCenterTopAppBar(
                stringResource(id = StringResIds.paymentMethodsTitle),
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
            )
        },
        bottomBar = {
            if (isCheckout && paymentMethodsPollingInProgress is UiState.Success && supportedPaymentModels.isNotEmpty()) {
                ConfirmPaymentBottomBar(
                    enabled = selectedPaymentMethod != null,
                    onClick = {
                        selectedPaymentMethod?.let { paymentMethod ->
                            onClickConfirm(paymentMethod, (cashAmountInput.toBigDecimalOrNull() ?: BigDecimal.ZERO))
                        }
                    },
                    modifier = Modifier
                        .background(color = AppTheme.colors.surface.background)
                        .navigationBarsPadding(),
                )
            }
        },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(top = paddingValues.calculateTopPadding())) {
            // Top padding is applied by the Box and bottom padding is applied as content padding,
            // so the last rows can scroll clear of the bottom bar.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = paddingValues.calculateBottomPadding()),
            ) {
                item(content = PaymentMethodListSingletons.TitleLambda)
                // Loading if either the options state or the default-payment state is Loading.
                val isLoading = paymentMethodsPollingInProgress is UiState.Loading ||
                    supportedPaymentMethodsState is UiState.Loading
                val isEmpty = supportedPaymentModels.isEmpty()
                // Cases: while loading, the subtitle and a loading row show; once loaded with
                // rows, the subtitle and the rows show; once loaded with no rows, only the title
                // shows before the new-method section.
                if (isLoading || !isEmpty) {
                    item(content = PaymentMethodListSingletons.SubtitleLambda)
                }
                if (isLoading) {
                    item(content = PaymentMethodListSingletons.LoadingLambda)
                } else if (!isEmpty) {
                    // A row is selected when it equals selectedPaymentMethod. A click updates the
                    // local selection first, then reports the model upward.
                    items(supportedPaymentModels) { paymentMethod ->
                        SavedPaymentMethodItem(
                            paymentMethod = paymentMethod,
                            isSelected = selectedPaymentMethod == paymentMethod,
                            isCheckout = isCheckout,
                            cashAmount = cashAmount,
                            cashAmountInput = cashAmountInput,
                            validationError = selectedPaymentModel,
                            onCashAmountInputChange = { cashAmountInput = it },
                            onClick = {
                                selectedPaymentMethod = paymentMethod
                                onClickPaymentMethodModel(paymentMethod)
                            },
                        )
                    }
                }
                // The section for adding new methods is offered only to logged-in users and
                // receives the saved list and the loading flag.
                if (isLoggedIn) {
                    item {
                        NewPaymentMethodSection(
                            supportedPaymentMethods = supportedPaymentMethods,
                            savedPaymentMethods = supportedPaymentModels,
                            isLoading = isLoading,
                            cashAmountPlaceholder = cashAmountPlaceholder,
                            cashAmountText = cashAmountText,
                            onClickPaymentMethodItem = onClickPaymentMethodItem,
                        )
                    }
                }
            }

            // Drawn after the list inside the same Box, so on an options Error it covers the list.
            if (paymentMethodsPollingInProgress is UiState.Error) {
                PaymentListErrorPlaceholder(
                    onClickRefresh,
                    Modifier
                        .padding(paddingValues)
                        .fillMaxSize(),
                )
            }

            // The toast shows for a default-payment failure unless the options are still loading.
            // During binding it stays visible, but SavedPaymentMethodErrorToast hides its retry
            // link.
            val shouldShowErrorToast = supportedPaymentMethodsState is UiState.Error &&
                paymentMethodsPollingInProgress !is UiState.Loading
            val isBinding = amountBindingState is UiState.Loading
            SavedPaymentMethodErrorToast(
                shouldShowErrorToast,
                isBinding,
                onClickRefresh,
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(paddingValues)
                    .padding(AppTheme.dimensions.screenPadding),
            )

            // Blocking spinner over everything while a new method is being created, skipped while
            // the list shows its own loading row.
            if (isBinding && paymentMethodsPollingInProgress !is UiState.Loading) {
                AppPrimaryCircularProgressIndicator(
                    Modifier.fillMaxSize(),
                    showBlockingBackground = true,
                )
            }
        }
    }
}

/**
 * Preview driven by PreviewProvider states. paymentMethodState is null, so it never shows the
 * confirm bar or the cash prefill.
 */
@Preview
@Composable
private fun PaymentMethodListScreenPreview(
    @PreviewParameter(PreviewProvider::class) previewParam: PreviewProvider.PreviewParam,
) {
    ComposeTheme {
        PaymentMethodListScreenContent(
            isLoggedIn = true,
            supportedPaymentMethods = emptyList(),
            paymentMethodState = null,
            cashAmountPlaceholder = -1,
            cashAmountText = "",
            cashAmount = BigDecimal.ZERO,
            paymentMethodsPollingInProgress = previewParam.paymentMethodsPollingInProgress,
            supportedPaymentMethodsState = previewParam.supportedPaymentMethodsState,
            amountBindingState = previewParam.amountBindingState,
            supportedPaymentModels = previewParam.supportedPaymentModels,
            selectedPaymentModel = null,
            onClickBack = { },
            onClickPaymentMethodItem = { },
            onClickPaymentMethodModel = { },
            onClickRefresh = { },
            onClickConfirm = { _, _ -> },
            onCashAmountChange = { _, _ -> },
        )
    }
}

/**
 * Bottom toast reporting that saved payment methods could not be loaded. It fades in when
 * shouldShowToast turns true and shows the retry link only while isLoading is false.
 */
@Composable
fun SavedPaymentMethodErrorToast(
    shouldShowToast: Boolean,
    isLoading: Boolean,
    onClickRefresh: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AnimatedVisibility(
        visible = shouldShowToast,
        modifier = modifier,
        enter = fadeIn(),
    ) {
        AppToast(
            stringResource(StringResIds.savedPaymentMethodsError),
            action = {
                if (!isLoading) {
                    LinkButton(stringResource(StringResIds.retry), onClickRefresh)
                }
            },
        )
    }
}
