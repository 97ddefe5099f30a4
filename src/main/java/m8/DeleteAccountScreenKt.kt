/*
 * Shows a delete-account screen and deletes the account only after a fresh load of the view
 * model's paged items comes back empty. Tapping the confirm button shows a progress overlay,
 * disables that button and asks the view model to refresh. When that refresh finishes, the screen
 * either shows a toast and re-enables the button if items remain, or calls deleteAccount. Two
 * saveable Boolean states coordinate this: showProgress drives the overlay and the button, and
 * refreshTriggered keeps the load on entry from counting as a check. Outcomes leave through
 * onNavigateBack (true after a load error or the view model's navigate-back event, false for
 * either back action) and through onDeleteAccountSuccess.
 */
package m8

import app.util.collectAsEffect
import app.util.openUrl
import app.theme.AppTheme
import app.resources.R.string as ResourceIds
import app.theme.bold
import app.theme.withColor as color
import app.theme.normal as regular
import app.theme.withTextAlign as textAlign
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import app.theme3.RensavelTheme
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.PrimaryButton
import ui.components.AppToast
import ui.components.TermsAndPrivacySection
import ui.components.TimedMessageState
import app.brand.BrandConfiguration
import app.brand.LocalBrandConfig

/**
 * Wires the view model, paging load states and the two saveable flags to the stateless content
 * below, and turns state changes into the two caller callbacks.
 */
@Composable
fun DeleteAccountScreen(
    onNavigateBack: (success: Boolean) -> Unit,
    onDeleteAccountSuccess: () -> Unit,
    viewModel: DeleteAccountUiHelper = hiltViewModel<DeleteAccountUiHelper>(),
) {
    val context = LocalContext.current
    val config = LocalBrandConfig.current

    // The loadState of these items keys the effect below, and their itemCount decides whether
    // deletion may go ahead.
    val lazyPagingItems = viewModel.pagedItems().collectAsLazyPagingItems()
    // Saved across recreation. Besides the overlay, this also disables the delete button. It is
    // set true by the confirmation and set false only when items remain.
    val showProgress = rememberSaveable { newFalseMutableState() }
    // Starts true and is cleared only by the confirmation handler, never set back. While it is
    // true the effect ignores Loading and NotLoading, so the load on entry neither shows the
    // overlay nor deletes the account.
    val refreshTriggered = rememberSaveable { newTrueMutableState() }

    // Once a triggered refresh finishes, remaining items block the deletion; otherwise the account is deleted
    LaunchedEffect(lazyPagingItems.loadState) {
        // A load error leaves the screen and reports true to onNavigateBack, the same value the
        // view model's navigate-back event reports. A Loading phase after the confirmation turns
        // the progress overlay on; the paged items start in Loading, before any load, and the
        // first load must leave the delete button enabled.
        when (lazyPagingItems.loadState.refresh) {
            is LoadState.Loading -> if (!readPendingState(refreshTriggered)) setDeleteDialogShown(showProgress, true)
            is LoadState.NotLoading -> {
                // Acts only after a confirmation and while the overlay is up. The first NotLoading
                // after entry has refreshTriggered true and is skipped. The one after the tap's
                // refresh sees false and true and goes on.
                if (!readPendingState(refreshTriggered) && getStateValue(showProgress)) {
                    // Any remaining item, even a count of 1, blocks deletion.
                    if (lazyPagingItems.itemCount > 0) {
                        // The text is resolved from the context each time this runs and goes
                        // through the view model's shared toast state.
                        viewModel.toastState().showMessage(context.getString(ResourceIds.deleteAccountItemsRemainingMessage))
                        // Re-enables the delete button. refreshTriggered stays false, so any later
                        // refresh shows the overlay again on Loading and repeats this check on
                        // NotLoading.
                        setDeleteDialogShown(showProgress, false)
                    } else {
                        // The overlay stays on and the button stays disabled while deletion runs.
                        // The result arrives through the events collected below.
                        viewModel.deleteAccount()
                    }
                }
            }
            is LoadState.Error -> onNavigateBack(true)
        }
    }

    // Hands control to the caller on each success event and does not reset this screen's flags.
    viewModel.deleteAccountSuccessEvent().collectAsEffect {
        onDeleteAccountSuccess()
    }

    // Reports true, the same value a load error reports.
    viewModel.navigateBackEvent().collectAsEffect {
        onNavigateBack(true)
    }

    // System back reports false, like the top bar arrow. It is handled even while the overlay is
    // showing.
    BackHandler {
        notifyDismissed(onNavigateBack)
    }

    // Only the overlay flag reaches the content, so the content takes no view model and can be
    // previewed.
    DeleteAccountScreenContent(
        showDialog = getStateValue(showProgress),
        toastState = viewModel.toastState(),
        onClickBack = { notifyCancelled(onNavigateBack) },
        onClickConfirmAccountDeletion = {
            // The overlay shows from the tap: the refresh's Loading may pass unseen.
            setDeleteDialogShown(showProgress, true)
            dismissDialogAndReset(viewModel, refreshTriggered)
        },
        onClickTermsAndConditions = { openTermsAndConditions(config, context) },
        onClickPrivacyNotice = { openPrivacyNotice(config, context) }
    )
}

/**
 * Stateless layout. showDialog both draws the full-size progress indicator and disables the delete
 * button.
 */
@Composable
private fun DeleteAccountScreenContent(
    showDialog: Boolean,
    toastState: TimedMessageState,
    onClickBack: () -> Unit,
    onClickConfirmAccountDeletion: () -> Unit,
    onClickTermsAndConditions: () -> Unit,
    onClickPrivacyNotice: () -> Unit
) {
    // The delete button sits in the bottom bar, so it stays outside the scrolling description.
    Scaffold(
        bottomBar = {
            DeleteAccountBottomBar(
                isDeleteButtonEnabled = !showDialog,
                onClickConfirmAccountDeletion = onClickConfirmAccountDeletion,
                onClickTermsAndConditions = onClickTermsAndConditions,
                onClickPrivacyNotice = onClickPrivacyNotice
            )
        },
        topBar = {
            AppCenterTopAppBar(
                title = stringResource(id = ResourceIds.deleteAccountTitle),
                styles = AppCenterTopAppBarDefaults.styles().copy(
                    titleTextStyle = AppTheme.typography.headingStyle.bold().color(AppTheme.colors.contentColors().titleColor())
                ),
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {
            // Scrolls, so the description stays reachable when it is taller than the space above
            // the bottom bar.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = ResourceIds.deleteAccountDescription),
                    style = AppTheme.typography.bodyStyle
                        .regular()
                        .color(AppTheme.colors.contentColors().bodyTextColor())
                        .textAlign(TextAlign.Center),
                    modifier = Modifier.padding(AppTheme.dimensions.screenPadding()),
                )
            }
            // Placed after the Column in the Box, so the indicator is drawn over the description.
            if (showDialog) {
                AppPrimaryCircularProgressIndicator(modifier = Modifier.fillMaxSize())
            }
            // Last child of the Box, so the toast draws above both the text and the progress
            // indicator, anchored at the bottom.
            AppToast(
                state = toastState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = AppTheme.dimensions.bottomPadding())
            )
        }
    }
}

/**
 * Holds no state. The enabled flag and the three handlers all come from the caller.
 */
@Composable
fun DeleteAccountBottomBar(
    isDeleteButtonEnabled: Boolean,
    onClickConfirmAccountDeletion: () -> Unit,
    onClickTermsAndConditions: () -> Unit,
    onClickPrivacyNotice: () -> Unit
) {
    // navigationBarsPadding keeps the button and links clear of the system navigation bar.
    Column (
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing()),
        modifier = Modifier.navigationBarsPadding()
    ) {
        HorizontalDivider(color = AppTheme.colors.contentColors().dividerColor())
        // Disabled while the overlay shows, so a second tap cannot start another refresh during a
        // check.
        PrimaryButton(
            text = stringResource(id = ResourceIds.deleteAccountConfirmButton),
            onClick = onClickConfirmAccountDeletion,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimensions.screenPadding()),
            enabled = isDeleteButtonEnabled,
        )
        // Handlers are passed by position, privacy first and then terms. Keep this order matched
        // to TermsAndPrivacySection's parameters.
        TermsAndPrivacySection(
            onClickPrivacyNotice,
            onClickTermsAndConditions,
            Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimensions.screenPadding(),
                    end = AppTheme.dimensions.screenPadding(),
                    bottom = AppTheme.dimensions.itemSpacing(),
                ),
        )
    }
}

/**
 * Opens the terms page from the current brand configuration's links.
 */
private fun openTermsAndConditions(
    config: BrandConfiguration,
    context: Context
) {
    context.openUrl(config.links.termsAndConditions)
}

/**
 * Opens the privacy page from the current brand configuration's links.
 */
private fun openPrivacyNotice(
    config: BrandConfiguration,
    context: Context
) {
    context.openUrl(config.links.privacy)
}

/**
 * Read in the composable body, so recomposition follows changes to the flag.
 */
private fun getStateValue(s: MutableState<Boolean>) = s.value

/**
 * Writes the overlay flag. true also disables the delete button.
 */
private fun setDeleteDialogShown(s: MutableState<Boolean>, value: Boolean) {
    s.value = value
}

/**
 * Same read as getStateValue, used for refreshTriggered.
 */
private fun readPendingState(s: MutableState<Boolean>) = s.value

/**
 * Given to rememberSaveable, so the Boolean survives configuration changes and process recreation.
 */
private fun newFalseMutableState() = mutableStateOf(value = false)

private fun newTrueMutableState() = mutableStateOf(value = true)

/**
 * Same write as setDeleteDialogShown, used for refreshTriggered.
 */
private fun updateStateFlag(s: MutableState<Boolean>, v: Boolean) {
    s.value = v
}

/**
 * Starts the refresh and clears State. The caller passes refreshTriggered, so this refresh's
 * Loading and NotLoading are the first the effect acts on. It never touches the overlay flag.
 */
private fun dismissDialogAndReset(
    viewModel: DeleteAccountUiHelper,
    State: MutableState<Boolean>,
) {
    viewModel.refreshItems()
    updateStateFlag(State, false)
}

/**
 * Reports false: leaving by the arrow is not a deletion outcome.
 */
private fun notifyCancelled(cb: (Boolean) -> Unit) {
    cb.invoke(false)
}

/**
 * Reports false for system back, matching notifyCancelled.
 */
private fun notifyDismissed(cb: (Boolean) -> Unit) {
    cb.invoke(false)
}

/**
 * Renders only the content, taking showDialog from the provider's PreviewState, with no-op
 * handlers.
 */
@Preview
@Composable
private fun DeleteAccountScreenPreview(@PreviewParameter(BooleanPreviewParameterProvider::class) state: BooleanPreviewParameterProvider.PreviewState) {
    RensavelTheme {
        DeleteAccountScreenContent(
            showDialog = state.showDialog,
            onClickBack = {},
            onClickConfirmAccountDeletion = {},
            onClickTermsAndConditions = {},
            onClickPrivacyNotice = {},
            toastState = TimedMessageState().apply {
                // The message is set before the first composition, so the preview has a toast to
                // draw.
                showMessage("Toast Message")
            },
        )
    }
}
