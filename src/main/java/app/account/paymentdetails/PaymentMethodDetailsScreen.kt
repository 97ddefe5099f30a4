/*
 * Shows the details of one saved payment method and lets the user delete it or change which method
 * is the default. PaymentMethodDetailsScreen holds the saveable dialog and switch state and passes
 * callbacks down to a stateless content composable. It also listens to the view model's action
 * events and turns each result into toasts, navigation callbacks or a rollback of the switch.
 * Switching the default on asks for this method directly, while switching it off opens a bottom
 * sheet from which a replacement is picked. Deleting goes through a confirmation dialog whose
 * texts depend on the payment type, and while the derived UiState is Loading the switch and delete
 * button are disabled under a progress indicator.
 */
package app.account.paymentdetails

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.address.WindowAspectRatio as PaymentActionType
import app.address.WindowWidthClass
import app.address.getStatusRes
import app.address.toUiModel
import util.StringUtils
import app.resources.R.drawable as DrawableResIds
import app.resources.R.string as StringResIds
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.normal
import app.theme.withColor
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppDialog
import app.ui.components.AppDialogDefaults
import app.ui.components.AppModalBottomSheet
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.AppSwitch
import app.ui.components.AppSwitchDefaults
import app.ui.components.PrimaryButton
import app.util.collectAsEffect
import app.util.isTrue
import app.util.showToast as showToastResId
import com.dalnotec.template.core.model.PaymentMethodModel
import app.state3.UiState
import app.state3.findUiState
import payment.savedmethods.ChangeDefaultPaymentMethodSheet
import payment.savedmethods.PaymentMethodActionType
import payment.savedmethods.SavedPaymentViewModel

/**
 * Stateful entry point. paymentMethod is the method shown, paymentMethodList feeds the
 * change-default sheet, and customerId must be present for delete or default requests. The view
 * model comes from Hilt unless the caller passes one.
 */
@Composable
fun PaymentMethodDetailsScreen(
    paymentMethod: PaymentMethodModel,
    paymentMethodList: List<PaymentMethodModel>,
    customerId: String?,
    onClickBack: () -> Unit,
    onDeletedPaymentMethod: () -> Unit,
    onUpdatedDefaultPaymentMethod: () -> Unit,
    viewModel: SavedPaymentViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Collected with lifecycle awareness, so updates pause while the lifecycle is below the
    // started state.
    val paymentMethodsLoadState by viewModel.uiStates.collectAsStateWithLifecycle()
    // Saveable, so an open delete dialog is still open after a configuration change.
    var showDeleteDialog by rememberSaveable { mutableStateOf(false) }
    // Seeded once from paymentMethod.isDefault. rememberSaveable has no keys here, so later
    // changes to paymentMethod do not reset it. The switch shows this flag rather than the model,
    // which lets it move before the server answers.
    var isDefaultChecked by rememberSaveable { mutableStateOf(paymentMethod.isDefault.isTrue()) }
    val paymentMethodFlow = viewModel.paymentMethodActionEventsFlow

    // Each event carries the action it reports and whether it succeeded. The two branches below
    // handle delete and default-update results separately.
    paymentMethodFlow.collectAsEffect {
        when (it.action) {
            PaymentMethodActionType.DELETE -> {
                if (it.isSuccess()) {
                    // Only GCash linked wallets and Maya saved cards get a removal toast. Any
                    // other type is removed without a toast but still triggers
                    // onDeletedPaymentMethod.
                    when (paymentMethod) {
                        is PaymentMethodModel.GCash.LinkedWallet ->
                            context.showToastResId(StringResIds.gcashWalletRemoved)

                        is PaymentMethodModel.Maya.SavedCard ->
                            context.showToastResId(StringResIds.cardRemoved)

                        else -> {}
                    }
                    onDeletedPaymentMethod.invoke()
                } else {
                    context.showToastResId(StringResIds.deleteFailed)
                }
            }
            PaymentMethodActionType.UPDATE_DEFAULT -> {
                if (it.isSuccess()) {
                    context.showToastResId(StringResIds.defaultUpdated)
                    onUpdatedDefaultPaymentMethod.invoke()
                } else {
                    context.showToastResId(StringResIds.defaultUpdateFailed)
                    // The flag was flipped before the request was sent, so a failure flips it
                    // back. For example, switching on sets it to true and a failed update returns
                    // it to false. Picking another method sets it to false and a failure restores
                    // true.
                    isDefaultChecked = isDefaultChecked.not()
                }
            }
        }
    }
    // Keyed on Unit, so the load runs when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.getAvailablePaymentMethods(true)
    }

    // When getStatusRes returns null, the top bar gets no title text.
    val statusText = paymentMethod.getStatusRes()?.let { stringResource(id = it) }.orEmpty()
    // The content reads only this derived state and treats UiState.Loading as busy.
    val composedUiState = paymentMethodsLoadState.findUiState(viewModel.paymentMethodActionEventsFlow)

    PaymentMethodDetailsScreenContent(
        paymentMethodList = paymentMethodList,
        paymentMethod = paymentMethod,
        isDefaultChecked = isDefaultChecked,
        statusText = statusText,
        uiState = composedUiState,
        onClickBack = onClickBack,
        onDeleteClick = { showDeleteDialog = true },
        onDefaultChanged = { newDefaultPaymentMethod ->
            if (isDefaultChecked.not() || newDefaultPaymentMethod != paymentMethod) {
                // The enclosing check skips only one case: this method is already default and is
                // picked again. Switching on passes paymentMethod, so the flag becomes true.
                // Choosing a different method from the sheet makes it false. In both cases the
                // update is requested for the chosen method.
                isDefaultChecked = newDefaultPaymentMethod == paymentMethod

                // The request is sent only when customerId is non-null and passes
                // StringUtils.isValid.
                customerId?.takeIf { StringUtils.isValid(it) }?.let {
                    viewModel.updateDefaultPayment(it, newDefaultPaymentMethod)
                }
            }
        },
    )

    if (showDeleteDialog) {
        // The title, message and confirm label come as a Triple of string resource ids chosen by
        // payment type.
        val deleteResources = paymentMethod.let {
            when (it) {
                is PaymentMethodModel.GCash.LinkedWallet -> Triple(
                    StringResIds.gcashDeleteTitle,
                    StringResIds.gcashDeleteMessage,
                    StringResIds.gcashDeleteButton,
                )

                is PaymentMethodModel.Maya.SavedCard -> Triple(
                    StringResIds.cardDeleteTitle,
                    StringResIds.cardDeleteMessage,
                    StringResIds.cardDeleteConfirm,
                )

                else -> return
            }
        }

        // Dialog to launch delete confirmation
        DeletePaymentMethodConfirmationDialog(
            titleResId = deleteResources.first,
            messageResId = deleteResources.second,
            confirmButtonResId = deleteResources.third,
            onConfirm = {
                showDeleteDialog = false
                customerId?.takeIf { StringUtils.isValid(it) }?.let {
                    // The dialog closes before this call. The result comes back as a DELETE action
                    // event, handled in the collector above.
                    viewModel.deleteSavedPayment(it, paymentMethod)
                }
            },
            onCancel = { showDeleteDialog = false },
        )
    }
}

/**
 * Holds no state of its own. Every value and callback comes from PaymentMethodDetailsScreen, so
 * the caller fully drives what is shown.
 */
@Composable
private fun PaymentMethodDetailsScreenContent(
    paymentMethodList: List<PaymentMethodModel>,
    paymentMethod: PaymentMethodModel,
    isDefaultChecked: Boolean,
    statusText: String,
    uiState: UiState,
    onClickBack: () -> Unit,
    onDeleteClick: () -> Unit,
    onDefaultChanged: (PaymentMethodModel) -> Unit,
) {
    // navigationBarsPadding on the Scaffold keeps the bottom delete bar above the system
    // navigation bar.
    Scaffold(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxSize(),
        topBar = {
            AppCenterTopAppBar(
                title = statusText,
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
            DeletePaymentBottomBar(
                buttonText = if (
                    paymentMethod is PaymentMethodModel.GCash.LinkedWallet
                ) {
                    // Only GCash linked wallets get their own label. Every other type shares the
                    // generic delete label.
                    StringResIds.gcashDeleteButton
                } else {
                    StringResIds.deletePaymentMethodButton
                },
                isEnabled = uiState != UiState.Loading,
                onClick = onDeleteClick,
            )
        },
    ) { paddingValues ->
        AppModalBottomSheet(
            modifier = Modifier
                .consumeWindowInsets(paddingValues)
                .padding(paddingValues)
                .imePadding(),
        ) { show, hide, _ ->
            val theme = AppTheme
            // Opens the change-default sheet with the given list. An empty list opens nothing, and
            // the switch then stays on, because isDefaultChecked was never changed.
            val showDefaultPaymentSheet = { paymentList: List<PaymentMethodModel>, onSelected: (PaymentMethodModel) -> Unit ->
                if (paymentList.isNotEmpty()) {
                    show {
                        ChangeDefaultPaymentMethodSheet(
                            items = paymentList,
                            onClickClose = hide,
                            onClickConfirm = onDefaultSelected@{ selectedPaymentMethod ->
                                hide()
                                // The sheet is asked to hide before the choice is passed on, so
                                // the default update starts after closing begins.
                                onSelected.invoke(selectedPaymentMethod)
                            },
                        )
                    }
                }
            }
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Modifier order matters here. The first padding lies outside the rounded clip and
                // background and spaces the card from the screen edge. The last padding lies
                // inside it and spaces the content from the card edge.
                PaymentInfo(
                    paymentMethod = paymentMethod,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(theme.dimensions.contentPadding)
                        .clip(theme.shapes.material.medium)
                        .background(theme.colors.neutral.background)
                        .padding(theme.dimensions.cardPadding),
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = theme.dimensions.contentPadding),
                    horizontalArrangement = Arrangement.spacedBy(theme.dimensions.contentPadding),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // checked always follows isDefaultChecked, so the switch only reports the
                    // user's intent and never moves by itself. Turning it on requests this method.
                    // Turning it off does not clear the flag but asks for a replacement from the
                    // sheet.
                    AppSwitch(
                        checked = isDefaultChecked,
                        onCheckedChange = {
                            if (it) {
                                onDefaultChanged(paymentMethod)
                            } else {
                                showDefaultPaymentSheet(paymentMethodList) { newDefaultPaymentMethod ->
                                    onDefaultChanged(newDefaultPaymentMethod)
                                }
                            }
                        },
                        enabled = uiState != UiState.Loading,
                        styles = AppSwitchDefaults.styles().copy(
                            switchColors = SwitchDefaults.colors(
                                uncheckedThumbColor = theme.colors.material.surface,
                                uncheckedTrackColor = theme.colors.neutral.border,
                                uncheckedBorderColor = theme.colors.neutral.border,
                            ),
                        ),
                    )

                    Text(
                        text = stringResource(id = StringResIds.setAsDefault),
                        style = normal(theme.typography.body).withColor(theme.colors.neutral.text),
                    )
                }
            }
        }

        // Drawn after the sheet content inside the Scaffold body, so the indicator covers it while
        // loading.
        if (uiState is UiState.Loading) {
            AppPrimaryCircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * A divider above a full-width button in the destructive button colour. The label arrives as a
 * resource id and is resolved here.
 */
@Composable
private fun DeletePaymentBottomBar(
    @StringRes buttonText: Int,
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = AppTheme

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(theme.colors.surfaces.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider()
        PrimaryButton(
            text = stringResource(buttonText),
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = theme.dimensions.buttonPadding,
                    horizontal = theme.dimensions.contentPadding,
                ),
            enabled = isEnabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = theme.colors.buttons.destructive,
            ),
        )
    }
}

@Composable
private fun DeletePaymentMethodConfirmationDialog(
    @StringRes titleResId: Int,
    @StringRes messageResId: Int,
    @StringRes confirmButtonResId: Int,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Copied from the dialog defaults, with the confirm button in the destructive colour and the
    // message aligned to the start.
    val dialogStyles = AppDialogDefaults.styles().copy(
        primaryButtonColors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.colors.buttons.destructive,
        ),
        messageTextAlign = TextAlign.Start,
    )

    // onDismiss is wired to onCancel as well, so dismissing the dialog and pressing cancel both
    // clear showDeleteDialog.
    AppDialog(
        title = stringResource(id = titleResId),
        message = stringResource(id = messageResId),
        primaryButtonText = stringResource(id = confirmButtonResId),
        onPrimaryClick = onConfirm,
        onSecondaryClick = onCancel,
        modifier = modifier,
        styles = dialogStyles,
        secondaryButtonText = stringResource(StringResIds.cancel),
        onDismiss = onCancel,
        painter = painterResource(DrawableResIds.dialogIcon),
    )
}

/**
 * Card showing the method's icon and text taken from toUiModel. Maya saved cards are laid out as a
 * vertical card and every other type as a single row.
 */
@Composable
private fun PaymentInfo(
    paymentMethod: PaymentMethodModel,
    modifier: Modifier = Modifier,
) {
    val theme = AppTheme
    val ui = paymentMethod.toUiModel(
        iconSize = WindowWidthClass.XLARGE,
        cardMaskedDigits = PaymentActionType.LONG,
    )

    val isSaveCard = paymentMethod is PaymentMethodModel.Maya.SavedCard

    // One content lambda is reused inside both the Column and the Row below, so the children are
    // declared only once.
    val infoColumn = @Composable {
        // Only the first icon is drawn, in an imageSize square with FillWidth scaling. With no
        // icons, no image appears.
        ui.icons.firstOrNull()?.let { iconRes ->
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(imageSize),
                contentScale = ContentScale.FillWidth,
            )
        }
        // The spacer follows the layout direction: a height gap in the card column and a width gap
        // in the row, because a width-only spacer adds no space in a Column.
        if (isSaveCard) {
            Spacer(Modifier.height(theme.dimensions.itemSpacing))
        } else {
            Spacer(Modifier.width(theme.dimensions.contentPadding))
        }

        // The text is shown only when paymentInfo is neither null nor empty.
        ui.paymentInfo
            .takeIf { it.isNullOrEmpty().not() }
            ?.let {
                Text(
                    text = it,
                    style = normal(theme.typography.body)
                        .withColor(theme.colors.neutral.text),
                )
            }
    }
    if (isSaveCard) {
        // aspectRatio 1.715 makes the height equal to the width divided by 1.715. For example, a
        // card 343 dp wide is 200 dp tall.
        Column(
            modifier = modifier.aspectRatio(ratio = 1.715f),
            content = { infoColumn() },
        )
    } else {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            content = { infoColumn() },
        )
    }
}

/**
 * Width and height of the payment icon in PaymentInfo.
 */
private val imageSize = 56.dp

/**
 * Renders a default, available cash method with an empty list. The switch starts on, and turning
 * it off opens no sheet.
 */
@Preview
@Composable
private fun PaymentMethodDetailsScreenPreview() {
    ComposeTheme {
        PaymentMethodDetailsScreen(
            paymentMethod = PaymentMethodModel.Cash(isDefault = true, isAvailable = true),
            paymentMethodList = emptyList(),
            customerId = "customerId=123",
            onClickBack = {},
            onDeletedPaymentMethod = {},
            onUpdatedDefaultPaymentMethod = {},
        )
    }
}
