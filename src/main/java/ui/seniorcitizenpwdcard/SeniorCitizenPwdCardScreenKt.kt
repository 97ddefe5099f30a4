/*
 * Lets the user manage the senior citizen and PWD IDs attached to a cart's discount, and saves
 * them back to the cart. GovernmentIdViewModel holds the editable ID lists and the selected type.
 * CartViewModel supplies the cart details, the loading state, the toast state and the
 * governmentIdUpdated event, whose emissions trigger onCardApplied. On first load the lists are
 * seeded once from the cart's discount privilege. Back, close and save each build an update model
 * and compare it with that privilege: if nothing changed the screen just leaves, otherwise back
 * and close ask for confirmation and save sends the update. SeniorCitizenPwdCardScreenContent is
 * the stateless renderer that receives the state and callbacks.
 */
package ui.seniorcitizenpwdcard

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.brand.LocalBrandConfig
import app.cart.CartViewModel
import app.cart.GovernmentIdViewModel
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.resources.R
import app.state3.UiState
import app.state3.findUiState
import app.theme.AppTheme
import app.theme.withTextAlign as aligned
import app.theme.bold
import app.typography.getIdTypeLabelRes
import app.theme.semiBold
import app.storehours.showError
import app.theme.withColor
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.SecondaryButton
import app.util.collectAsEffect
import app.util.openUrl
import app.util.showToast as showToastResId
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.GovernmentIssuedIdType
import com.dalnotec.template.core.model.UpdateGovernmentIssuedIdModel
import ui.components.AnnotatedText
import ui.components.AnnotationPart
import ui.components.AppBottomBar
import ui.components.AppToast
import ui.components.TimedMessageState
import ui.components.VerticalButtonDialog
import ui.components.VerticalButtonDialogDefaults
import app.cart.model.GovernmentIdListItem as GovernmentIdItem
import app.cart.model.GovernmentIdMapper

/**
 * Stateful entry point that joins both view models to the stateless content. It owns the
 * first-load seeding flag, the exit-dialog state and the unsaved-change checks. It leaves the
 * screen either directly through onNavigateBack or, after a save, through onCardApplied when
 * governmentIdUpdated emits.
 */
@Composable
fun SeniorCitizenPwdCardScreen(
    viewModel: GovernmentIdViewModel,
    cartSharedViewModel: CartViewModel,
    onNavigateBack: () -> Unit,
    onCardApplied: () -> Unit,
    onNavigateToAddSeniorCitizenCard: () -> Unit,
    onNavigateToAddPwdCard: () -> Unit,
) {
    val context = LocalContext.current
    val brand = LocalBrandConfig.current
    // Collected with lifecycle awareness, so these reads stop updating while the screen is below
    // STARTED.
    val cartUiState = cartSharedViewModel.uiStates.collectAsStateWithLifecycle()
    val cartDetailsState = cartSharedViewModel.cartDetails.collectAsStateWithLifecycle()
    val cartDetails = cartDetailsState.value

    // Extract purchase privilege from cart metadata
    val purchasePrivilege =
        cartDetails?.metadata?.discountPrivilege?.takeIf {
            // The privilege is kept only if the list for its selected type has entries. For
            // example, selectedType PWD with an empty or null pwds list turns purchasePrivilege
            // into null, as does a null selectedType, so the screen then treats the cart as having
            // no privilege.
            when (it.selectedType) {
                GovernmentIssuedIdType.SENIOR_CITIZEN -> !it.seniorCitizens.isNullOrEmpty()
                GovernmentIssuedIdType.PWD -> !it.pwds.isNullOrEmpty()
                null -> false
            }
        }

    // These three flows are the editable working copy; buildUpdateModel later turns them into the
    // model that is compared and saved.
    val seniorCitizenIds = viewModel.seniorCitizenIds.collectAsStateWithLifecycle()
    val pwdIds = viewModel.pwdIds.collectAsStateWithLifecycle()
    val selectedType = viewModel.selectedType.collectAsStateWithLifecycle()

    // Each emission calls onCardApplied. This is how a save from the bottom bar or from the exit
    // dialog's confirm button leads to navigation.
    cartSharedViewModel.governmentIdUpdated.collectAsEffect {
        onCardApplied()
    }

    // A null error emission is ignored by the safe call.
    viewModel.errors.collectAsEffect { error ->
        error?.showError(context)
    }

    // Apply privilege from cart metadata ONLY on first load
    var privilegeApplied by rememberSaveable { mutableStateOf(false) }
    // Snapshot of the model taken when the exit dialog opened, so confirming saves exactly what
    // was compared. It uses plain remember, so it is reset along with showExitConfirmation if the
    // activity is recreated.
    var lastUpdateModel by remember { mutableStateOf<UpdateGovernmentIssuedIdModel?>(null) }
    var showExitConfirmation by remember { mutableStateOf(false) }
    // LaunchedEffect(Unit) runs again whenever this composable re-enters composition. The saveable
    // flag keeps the cart privilege from overwriting the user's edits after recreation. The
    // privilege is read as it is on that first run: if cart details are still null then, nothing
    // is seeded, yet the flag is still set.
    LaunchedEffect(Unit) {
        if (!privilegeApplied) {
            purchasePrivilege?.let { privilege ->
                privilege.seniorCitizens?.let { viewModel.setSeniorCitizenIds(it) }
                // Lists are set before the selected type, and each is set only when the privilege
                // has a non-null value for it.
                privilege.pwds?.let { viewModel.setPwdIds(it) }
                privilege.selectedType?.let { viewModel.setSelectedType(it) }
            }
            privilegeApplied = true
        }
    }

    // Confirm sends the snapshot update but does not close the dialog's screen itself; leaving
    // happens through onCardApplied when governmentIdUpdated emits. Leave discards the edits, and
    // dismiss stays on the screen.
    if (showExitConfirmation) {
        ExitConfirmationDialog(
            onConfirm = {
                cartSharedViewModel.updateGovernmentIssuedId(lastUpdateModel)
                showExitConfirmation = false
            },
            onLeave = {
                showExitConfirmation = false
                onNavigateBack()
            },
            onDismiss = {
                showExitConfirmation = false
            },
        )
    }

    // System back runs the same unsaved-change check as the close icon, so edits cannot be lost
    // through either route without a prompt.
    BackHandler {
        val currentModel = viewModel.buildUpdateModel()
        // With no cart privilege, this is true only when the current model also has a null type
        // and null lists (see the comparison below).
        if (purchasePrivilege.equalsToPrivilegeEquivalent(currentModel)) {
            onNavigateBack()
        } else {
            lastUpdateModel = currentModel
            showExitConfirmation = true
        }
    }

    // All list data passed down comes from the collected state values, so the content recomposes
    // when the view model updates them.
    SeniorCitizenPwdCardScreenContent(
        messageState = cartSharedViewModel.appToastState,
        seniorCitizenIds = seniorCitizenIds.value,
        pwdIds = pwdIds.value,
        selectedType = selectedType.value,
        isLoading = cartUiState.value.findUiState(cartSharedViewModel.governmentIdUpdated) == UiState.Loading,
        onCloseClick = {
            val currentModel = viewModel.buildUpdateModel()
            if (purchasePrivilege.equalsToPrivilegeEquivalent(currentModel)) {
                onNavigateBack()
            } else {
                lastUpdateModel = currentModel
                showExitConfirmation = true
            }
        },
        onBottomBarClick = {
            val currentModel = viewModel.buildUpdateModel()
            if (purchasePrivilege.equalsToPrivilegeEquivalent(currentModel)) {
                onNavigateBack()
            } else {
                cartSharedViewModel.updateGovernmentIssuedId(currentModel)
            }
        },
        onSeniorCitizenAddClick = {
            if (seniorCitizenIds.value.size < 10) {
                onNavigateToAddSeniorCitizenCard()
            } else {
                cartSharedViewModel.appToastState.showMessage(
                    context.getString(R.string.senior_citizen_pwd_card_you_may_only_add_up_to_n_senior_citizen_ids),
                )
            }
        },
        onPwdAddClick = {
            if (pwdIds.value.size < 10) {
                onNavigateToAddPwdCard()
            } else {
                cartSharedViewModel.appToastState.showMessage(
                    context.getString(R.string.senior_citizen_pwd_card_you_may_only_add_up_to_n_pwd_ids),
                )
            }
        },
        onFirstLinkClick = {
            brand.links?.termsAndConditions?.let {
                context.openUrl(it)
            }
        },
        onSecondLinkClick = {
            brand.links?.privacy?.let {
                context.openUrl(it)
            }
        },
        onCardClick = {
            context.showToastResId(R.string.msg_not_available)
        },
        onDeleteGovernmentId = { governmentIssuedIdType, governmentIssuedIdToBeDeleted ->
            viewModel.removeId(governmentIssuedIdType, governmentIssuedIdToBeDeleted)
        },
        onIdCardTypeSelected = { governmentIssuedIdType ->
            viewModel.clearIds(governmentIssuedIdType)
        },
        onSelectIdCardType = viewModel::setSelectedType,
    )
}

/**
 * Stateless layout of the screen. It keeps two pieces of local dialog state, the ID pending
 * deletion and the type pending remove-all. Each is opened by a section's callbacks and cleared by
 * its dialog.
 */
@Suppress("LongMethod", "LongParameterList", "CyclomaticComplexMethod")
@Composable
private fun SeniorCitizenPwdCardScreenContent(
    messageState: TimedMessageState,
    seniorCitizenIds: List<GovernmentIdItem>,
    pwdIds: List<GovernmentIdItem>,
    selectedType: GovernmentIssuedIdType?,
    isLoading: Boolean,
    onCloseClick: () -> Unit,
    onBottomBarClick: () -> Unit,
    onSeniorCitizenAddClick: () -> Unit,
    onPwdAddClick: () -> Unit,
    onFirstLinkClick: () -> Unit,
    onSecondLinkClick: () -> Unit,
    onCardClick: (GovernmentIdItem) -> Unit,
    onDeleteGovernmentId: (GovernmentIssuedIdType, GovernmentIdItem) -> Unit,
    onIdCardTypeSelected: (GovernmentIssuedIdType) -> Unit,
    onSelectIdCardType: (GovernmentIssuedIdType) -> Unit,
) {
    Scaffold(
        topBar = {
            AppCenterTopAppBar(
                title = stringResource(R.string.senior_citizen_pwd_card_senior_citizen_pwd_id),
                styles = AppCenterTopAppBarDefaults.styles().copy(
                    titleTextStyle =
                        AppTheme.typography.titleSmall
                            .bold()
                            .withColor(AppTheme.colors.content.heading),
                ),
                navigationIcon = { CloseButtonContent(onClose = onCloseClick) },
            )
        },
        bottomBar = {
            when {
                // With both lists empty there is nothing to save, so the bottom area shows only
                // the terms and privacy notice.
                seniorCitizenIds.isEmpty() && pwdIds.isEmpty() -> {
                    BottomBarPrivacyNotice(onFirstLinkClick, onSecondLinkClick)
                }

                else -> {
                    // Save needs a selected type. For example, IDs present with selectedType null
                    // leave the button disabled even when not loading.
                    AppBottomBar(
                        onButtonClick = onBottomBarClick,
                        labelRes = R.string.senior_citizen_pwd_card_save,
                        enabled = selectedType != null && !isLoading,
                    )
                }
            }
        },
    ) { paddingValues ->
        var idPendingDeletion by remember {
            // Holds the type together with the item so the dialog text and the delete callback
            // know which list the item comes from. A non-null value shows the dialog.
            mutableStateOf<Pair<GovernmentIssuedIdType, GovernmentIdItem>?>(
                null,
            )
        }

        // The destructured pair fills the title with the type label and the message with the type
        // label, ID number and name, in that order of format arguments.
        idPendingDeletion?.let { (type, idItem) ->
            DeleteGovernmentIssuedIdConfirmationDialog(
                title = stringResource(
                    R.string.senior_citizen_pwd_card_delete_idtype_id,
                    stringResource(type.getIdTypeLabelRes()),
                ),
                message = stringResource(
                    R.string.senior_citizen_pwd_card_do_you_want_to_delete_idtype_with_idnumber_from_a_name,
                    stringResource(type.getIdTypeLabelRes()),
                    idItem.idNumber,
                    idItem.name,
                ),
                onConfirm = {
                    onDeleteGovernmentId(type, idItem)
                    idPendingDeletion = null
                },
                onDismiss = {
                    idPendingDeletion = null
                },
            )
        }

        // A non-null type shows the remove-all dialog; clearing it back to null hides the dialog.
        var idTypePendingRemoveAll by remember {
            mutableStateOf<GovernmentIssuedIdType?>(null)
        }

        idTypePendingRemoveAll?.let { type ->
            RemoveAllGovernmentIssuedIdsConfirmationDialog(
                title = stringResource(
                    R.string.senior_citizen_pwd_card_remove_all_idtype_ids,
                    stringResource(type.getIdTypeLabelRes()),
                ),
                message = stringResource(
                    R.string.senior_citizen_pwd_card_this_will_remove_all_ids_registered_under_this_senior_citizen_pwd,
                    stringResource(type.getIdTypeLabelRes()),
                ),
                onConfirm = {
                    onIdCardTypeSelected(type)
                    idTypePendingRemoveAll = null
                },
                onDismiss = { idTypePendingRemoveAll = null },
            )
        }

        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {
            // The same both-empty condition as the bottom bar, so the empty illustration and the
            // privacy notice always appear together.
            if (seniorCitizenIds.isEmpty() && pwdIds.isEmpty()) {
                EmptySeniorCitizenPwdCardScreenContent(
                    onSeniorCitizenAddClick = onSeniorCitizenAddClick,
                    onPwdAddClick = onPwdAddClick,
                )
            } else {
                // Each section is a single lazy item. A non-empty section renders its ID list
                // component; an empty section renders only its add entry, so both types stay
                // reachable.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    item {
                        Spacer(Modifier.height(AppTheme.dimensions.spacingMedium))
                    }

                    if (seniorCitizenIds.isNotEmpty()) {
                        item {
                            // Section callbacks only set the local pending state; the actual
                            // delete or clear happens after the user confirms in a dialog.
                            SeniorCitizenItemsContent(
                                selectedType = selectedType,
                                seniorCitizenIds = seniorCitizenIds,
                                onAddClick = onSeniorCitizenAddClick,
                                onTypeClick = onSelectIdCardType,
                                onCardClick = onCardClick,
                                onDeleteClick = { idItem ->
                                    idPendingDeletion =
                                        GovernmentIssuedIdType.SENIOR_CITIZEN to idItem
                                },
                                onRemoveAllRequested = {
                                    idTypePendingRemoveAll = GovernmentIssuedIdType.SENIOR_CITIZEN
                                },
                            )
                        }
                    } else {
                        item {
                            // The empty senior citizen section gets only the add callback.
                            ItemButtonContent(onSeniorCitizenAddClick)
                        }
                    }

                    if (pwdIds.isNotEmpty()) {
                        item {
                            PwdItemsContent(
                                pwdIds = pwdIds,
                                selectedType = selectedType,
                                onAddClick = onPwdAddClick,
                                onTypeClick = onSelectIdCardType,
                                onCardClick = onCardClick,
                                onDeleteClick = { idItem ->
                                    idPendingDeletion =
                                        GovernmentIssuedIdType.PWD to idItem
                                },
                                onRemoveAllRequested = {
                                    idTypePendingRemoveAll = GovernmentIssuedIdType.PWD
                                },
                            )
                        }
                    } else {
                        item {
                            // The empty PWD section gets only the add callback.
                            DiscountItemContent(onPwdAddClick)
                        }
                    }
                }
            }

            // Placed after the list inside the Box, so it draws on top and blocks interaction with
            // the list while loading.
            if (isLoading) {
                AppPrimaryCircularProgressIndicator(
                    modifier = Modifier.fillMaxSize(),
                    showBlockingBackground = true,
                )
            }

            // Drawn last, so the toast stays visible above the loading overlay and is anchored to
            // the bottom of the content area.
            AppToast(
                state = messageState,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}

@Suppress("TooGenericExceptionThrown", "UnusedPrivateMember")
@Preview
@Composable
private fun SeniorCitizenPwdCardScreenPreview() {
    // Preview with one senior citizen ID and no PWD IDs. It shows the list layout, the PWD add
    // entry and an enabled save bar, since a type is selected and nothing is loading.
    RensavelTheme {
        SeniorCitizenPwdCardScreenContent(
            messageState = TimedMessageState(),
            seniorCitizenIds = listOf(GovernmentIdItem("SC-1234", "Ana Reyes", "")),
            pwdIds = emptyList(),
            selectedType = GovernmentIssuedIdType.SENIOR_CITIZEN,
            isLoading = false,
            onCloseClick = { },
            onBottomBarClick = { },
            onSeniorCitizenAddClick = { },
            onPwdAddClick = { },
            onFirstLinkClick = { },
            onSecondLinkClick = { },
            onCardClick = { },
            onDeleteGovernmentId = { _, _ -> },
            onIdCardTypeSelected = { },
            onSelectIdCardType = { },
        )
    }
}

/**
 * Checks if current state matches the privilege from cart metadata
 */
private fun CartDetailsModel.Metadata.DiscountPrivilege?.equalsToPrivilegeEquivalent(
    updateModel: UpdateGovernmentIssuedIdModel?,
): Boolean {
    // Compare selected type
    if (this?.selectedType != updateModel?.selectedType) return false

    // Compare senior citizens
    val privilegeSeniors = this?.seniorCitizens?.mapGovernmentIssuedIds()
    // The privilege list is mapped into the update model's ID type so the two lists can be
    // compared with List equality, which is order-sensitive and element-wise. A null privilege
    // list matches only a null model list, not an empty one.
    if (privilegeSeniors != updateModel?.seniorCitizens) return false

    // Compare PWDs
    val privilegePwds = this?.pwds?.mapGovernmentIssuedIds()
    // Same rule for PWDs: for example, privilege pwds null against a model with an empty pwds list
    // returns false.
    if (privilegePwds != updateModel?.pwds) return false

    // Reached only when the type and both lists all match.
    return true
}

/**
 * Maps privilege GovernmentIssuedId to the ids of the update model, which they are compared with
 */
private fun List<CartDetailsModel.Metadata.DiscountPrivilege.GovernmentIssuedId>.mapGovernmentIssuedIds(): List<UpdateGovernmentIssuedIdModel.GovernmentIssuedId> =
    map { GovernmentIdMapper.toModel(GovernmentIdMapper.fromCartDetails(it)) }

/**
 * Bottom notice shown while no IDs exist. It has a divider and centered text, with two tappable
 * link spans.
 */
@Composable
private fun BottomBarPrivacyNotice(
    onFirstLinkClick: () -> Unit,
    onSecondLinkClick: () -> Unit,
) {
    // Each label is resolved once and used both as a format argument and as an annotation's text,
    // so the clickable spans match the substituted words exactly.
    val firstText = stringResource(R.string.senior_citizen_pwd_card_term_and_conditions)
    val secondText = stringResource(R.string.senior_citizen_pwd_card_data_privacy)
    // navigationBarsPadding keeps the notice above the system navigation bar, since it sits in the
    // Scaffold's bottom bar.
    Column(
        modifier = Modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(color = AppTheme.colors.content.divider)
        AnnotatedText(
            text =
                stringResource(
                    R.string.senior_citizen_pwd_card_dynamic_privacy_notice_text,
                    firstText,
                    secondText,
                ),
            textStyle =
                AppTheme.typography.bodyMedium
                    .semiBold()
                    .withColor(AppTheme.colors.content.primary)
                    .aligned(TextAlign.Center),
            annotationParts =
                listOf(
                    AnnotationPart(
                        text = firstText,
                        onClick = { onFirstLinkClick() },
                    ),
                    AnnotationPart(
                        text = secondText,
                        onClick = { onSecondLinkClick() },
                    ),
                ),
            annotationSpanStyle =
                AppTheme.typography.bodyMedium
                    .bold()
                    .withColor(AppTheme.colors.link.primary)
                    .toSpanStyle(),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppSizes.horizontalSpacing,
                        end = AppSizes.horizontalSpacing,
                        top = AppTheme.dimensions.spacingSmall,
                        bottom = AppTheme.dimensions.spacingLarge,
                    ),
        )
    }
}

/**
 * Add senior citizen or PWD ID button
 */
@Composable
internal fun AddCardButton(
    @StringRes text: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The add icon is decorative (null contentDescription); the button text carries the meaning.
    SecondaryButton(
        text = stringResource(text),
        onClick = onClick,
        modifier = modifier,
        trailingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_add),
                contentDescription = null,
            )
        },
    )
}

/**
 * Yes/cancel dialog for deleting one ID. Cancel and closing the dialog both call onDismiss, so
 * only the primary button deletes.
 */
@Composable
private fun DeleteGovernmentIssuedIdConfirmationDialog(
    title: String,
    message: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val confirmText =
        stringResource(
            R.string.senior_citizen_pwd_card_yes,
        )
    val cancelText =
        stringResource(R.string.sign_out_yes_no_cancel)

    VerticalButtonDialog(
        title = title,
        primaryButtonText = confirmText,
        secondaryButtonText = cancelText,
        primaryButtonOnClick = onConfirm,
        secondaryButtonOnClick = onDismiss,
        onClose = onDismiss,
        content = {
            Text(
                text = message,
                textAlign = TextAlign.Start,
                style =
                    AppTheme.typography.titleSmall
                        .semiBold()
                        .withColor(AppTheme.colors.content.primary),
            )
        },
    )
}

/**
 * Same layout as the single-delete dialog, but confirming clears every ID of one type; its title
 * and message are built by the caller.
 */
@Composable
private fun RemoveAllGovernmentIssuedIdsConfirmationDialog(
    title: String,
    message: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val confirmText =
        stringResource(
            R.string.senior_citizen_pwd_card_yes,
        )
    val cancelText = stringResource(R.string.sign_out_yes_no_cancel)

    VerticalButtonDialog(
        title = title,
        primaryButtonText = confirmText,
        secondaryButtonText = cancelText,
        primaryButtonOnClick = onConfirm,
        secondaryButtonOnClick = onDismiss,
        onClose = onDismiss,
        content = {
            Text(
                text = message,
                textAlign = TextAlign.Start,
                style =
                    AppTheme.typography.titleSmall
                        .semiBold()
                        .withColor(AppTheme.colors.content.primary),
            )
        },
    )
}

/**
 * Empty state shown when both lists are empty, with one add button per type.
 */
@Composable
private fun EmptySeniorCitizenPwdCardScreenContent(
    onSeniorCitizenAddClick: () -> Unit,
    onPwdAddClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The vertical scroll keeps the buttons reachable on short screens, while Center arrangement
    // centers the block when it fits.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = AppTheme.dimensions.horizontalPadding,
                    vertical = AppTheme.dimensions.spacingMedium,
                ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.img_empty_government_id),
            contentDescription = null,
            modifier = Modifier.size(AppSizes.illustrationSize),
        )
        Text(
            text = stringResource(R.string.senior_citizen_pwd_card_empty_title),
            style =
                AppTheme.typography.titleLarge
                    .bold()
                    .withColor(AppTheme.colors.content.heading)
                    .aligned(TextAlign.Center),
            modifier = Modifier.padding(top = AppTheme.dimensions.spacingSmall),
        )
        Text(
            text =
                stringResource(
                    R.string.senior_citizen_pwd_card_you_may_enter_one_of_the_available_government_issued_id,
                ),
            style =
                AppTheme.typography.bodySmall
                    .semiBold()
                    .withColor(AppTheme.colors.content.primary)
                    .aligned(TextAlign.Center),
            modifier =
                Modifier.padding(top = AppTheme.dimensions.spacingXSmall),
        )
        AddCardButton(
            text = R.string.senior_citizen_pwd_card_add_senior_citizen_id,
            onClick = onSeniorCitizenAddClick,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimensions.spacingMedium),
        )
        AddCardButton(
            text = R.string.senior_citizen_pwd_card_add_pwd_id,
            onClick = onPwdAddClick,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimensions.spacingSmall),
        )
    }
}

/**
 * Unsaved-changes prompt: the primary button saves, the secondary leaves without saving, and
 * closing the dialog keeps the user on the screen.
 */
@Composable
private fun ExitConfirmationDialog(
    onConfirm: () -> Unit,
    onLeave: () -> Unit,
    onDismiss: () -> Unit,
) {
    VerticalButtonDialog(
        title = stringResource(R.string.unsaved_changes_title),
        primaryButtonText = stringResource(R.string.unsaved_changes_confirm_save),
        secondaryButtonText = stringResource(R.string.unsaved_changes_leave),
        primaryButtonOnClick = onConfirm,
        secondaryButtonOnClick = onLeave,
        onClose = onDismiss,
        content = SeniorCitizenPwdCardSingletons.subtitleLambda,
    )
}
