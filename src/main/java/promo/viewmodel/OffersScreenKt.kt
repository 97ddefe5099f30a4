/*
 * Shows a list of promotions the user can tick and apply to a cart. It draws on a promotions view
 * model, a shared cart view model and a cached manual promo code. OffersScreen collects their
 * flows and loads the list once. It passes the cart promotions back to the promotions view model
 * whenever they change, and sends each cart-update event to a toast, to the caller, or both.
 * OffersScreenContent gets only plain values and callbacks. It lays out the list, the bottom
 * action bar, the loading overlays and the incompatible-offer dialog, whose visibility flag
 * OffersScreen owns and both dialog buttons clear.
 */
package promo.viewmodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dalnotec.template.core.model.CartPromotionModel
import promotion.PromotionUiModel
import promotion.PromotionItem as UpdateCartPromotionsResult
import promotion.getResIfReceived
import promotion.isHandledLocally

import app.theme3.RensavelTheme
import app.typography.hasItems
import app.cart.CartViewModel
import app.util.collectAsEffect
import app.storehours.showError
import app.state3.UiState
import app.state3.findUiState as getUiState
import app.util.hasText
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.contentcard.ScreenDataContent
import app.theme.AppTheme
import ui.components.AppToast
import ui.components.TimedMessageState as AppToastState
import offers.ui.OffersBottomActionBar
import offers.ui.OffersEmptyScreenContent
import offers.ui.OffersTopBar
import ui.checkout.IncompatibleOfferDialog
import promotion2.PromotionViewModel
import promotion2.PromotionItem
import app.resources.R

/**
 * The login flag, the cart contents and the manual promo code decide what the action bar does:
 * apply offers, open the incompatible-offer dialog, show the empty-cart dialog or ask the user to
 * sign in.
 */
@Composable
fun OffersScreen(
    isLoggedIn: Boolean,
    viewModel: PromotionViewModel,
    cartSharedViewModel: CartViewModel,
    promotionCacheSharedViewModel: PromoCodeViewModel,
    onNavigateBack: () -> Unit,
    onUpdateCartPromotions: (UpdateCartPromotionsResult) -> Unit,
    onShowOffersEmptyCartDialog: () -> Unit,
    onShowAuthenticationSheet: () -> Unit
) {
    // Dependencies initialization
    val context = LocalContext.current

    // State collection
    val offersUIState by viewModel.uiStates.collectAsStateWithLifecycle()
    val updateCartPromotionsUIState by cartSharedViewModel.uiStates.collectAsStateWithLifecycle()
    val offers by viewModel.promotions.collectAsStateWithLifecycle()
    val cartPromotionsOfferList by cartSharedViewModel.cartPromotions.collectAsStateWithLifecycle()
    // This is recounted on every recomposition from the collected list, so the button label
    // follows each checkbox change; three offers with two checked give 2.
    val offerCount = offers.count { it.isChecked }
    val cartDetails by cartSharedViewModel.cartDetails.collectAsStateWithLifecycle()
    val manualPromoCode by promotionCacheSharedViewModel.manualPromoCode
        .collectAsStateWithLifecycle()
    // This is kept only across recompositions. It is set when applying would clash with a manual
    // promo code, and either dialog button resets it to false.
    var showIncompatibleOfferDialog by remember { mutableStateOf(false) }

    // Event handling
    viewModel.errors.collectAsEffect {
        // The safe call skips null errors, so only real errors show a message.
        it?.showError(context)
    }

    // Keyed on Unit, so the list is requested once when the screen enters composition, not on each
    // recomposition; onClickTryAgain is the only other caller.
    LaunchedEffect(Unit) {
        viewModel.getPromotionList()
    }

    // This restarts on every new cart promotion list, including the first one collected, so the
    // promotions view model always gets the latest cart promotions.
    LaunchedEffect(cartPromotionsOfferList) {
        viewModel.publishCartPromotions(cartPromotionsOfferList)
    }

    // The two checks are independent. An event that carries a string resource shows a toast, and
    // any event not handled locally is also passed to onUpdateCartPromotions.
    cartSharedViewModel.updateCartPromotionsEvents.collectAsEffect { event ->
        event.getResIfReceived()?.let {
            cartSharedViewModel.appToastState.showMessage(context.getString(it))
        }
        if (!event.isHandledLocally()) {
            onUpdateCartPromotions(event)
        }
    }

    val appToastState = cartSharedViewModel.appToastState
    // With nothing selected, the default label is used. Otherwise offerCount is passed both as the
    // plural quantity and as the format argument, so 1 selects the singular form showing "1".
    val bottomActionBarText = if (offerCount > 0) {
        pluralStringResource(R.plurals.offers_selected_count, offerCount, offerCount)
    } else {
        stringResource(R.string.offers_bottom_action_bar_default)
    }

    OffersScreenContent(
        appToastState = appToastState,
        offersUiState = offersUIState.getUiState(viewModel.promotions),
        updateCartPromotionsUiState = updateCartPromotionsUIState.getUiState(
            cartSharedViewModel.promotionResults
        ),
        cartPromotionList = cartPromotionsOfferList,
        offers = offers,
        bottomActionBarText = bottomActionBarText,
        showIncompatibleOfferDialog = showIncompatibleOfferDialog,
        onNavigateBack = onNavigateBack,
        onSelectOffer = viewModel::updatePromotion,
        onClickBottomActionBar = {
            when {
                // The checks run in this order: login, then a non-empty cart, then the manual
                // code. With items in the cart and a manual code entered, the dialog opens instead
                // of applying, and applyPromotions then runs only from onClickRemoveAndApplyOffer,
                // which also passes manualPromoCode.
                isLoggedIn -> {
                    if (cartDetails.hasItems()) {
                        if (manualPromoCode.hasText()) {
                            showIncompatibleOfferDialog = true
                        } else {
                            cartSharedViewModel.applyPromotions(offers)
                        }
                    } else {
                        onShowOffersEmptyCartDialog()
                    }
                }

                else -> {
                    onShowAuthenticationSheet()
                }
            }
        },
        onClickTryAgain = {
            viewModel.getPromotionList()
        },
        onClickRemoveAndApplyOffer = {
            cartSharedViewModel.applyPromotions(offers, manualPromoCode)
            showIncompatibleOfferDialog = false
        },
        onClickKeepOffers = {
            showIncompatibleOfferDialog = false
        }
    )
}

/**
 * Takes no view model and holds no state, so it draws whatever UiState values and lists it is
 * given and reports clicks only through the callbacks.
 */
@Composable
fun OffersScreenContent(
    appToastState: AppToastState,
    offersUiState: UiState,
    updateCartPromotionsUiState: UiState,
    cartPromotionList: List<CartPromotionModel>,
    offers: List<PromotionUiModel>,
    bottomActionBarText: String,
    showIncompatibleOfferDialog: Boolean,
    onNavigateBack: () -> Unit,
    onSelectOffer: (PromotionUiModel) -> Unit,
    onClickBottomActionBar: () -> Unit,
    onClickTryAgain: () -> Unit,
    onClickRemoveAndApplyOffer: () -> Unit,
    onClickKeepOffers: () -> Unit
) {
    Scaffold(
        topBar = {
            OffersTopBar(
                onNavigateBack = onNavigateBack
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The toast sits above the action bar in the same bottom-bar column, so it stays
                // clear of the button.
                AppToast(state = appToastState)

                // The bar is hidden while offers load or when the list is empty. During a cart
                // update it is passed isEnabled false, so it stays on screen but disabled rather
                // than disappearing.
                if (offersUiState !is UiState.Loading && offers.isNotEmpty()) {
                    OffersBottomActionBar(
                        primaryButtonText = bottomActionBarText,
                        onClickActionButton = onClickBottomActionBar,
                        modifier = Modifier.navigationBarsPadding(),
                        isEnabled = updateCartPromotionsUiState !is UiState.Loading
                    )
                }
            }
        }
    ) { innerPadding ->
        ScreenDataContent(
            uiState = offersUiState,
            onClickBack = onNavigateBack,
            onRetry = onClickTryAgain
        ) { _ ->
            if (offers.isNotEmpty()) {
                // innerPadding is applied only to the list, so its items are laid out clear of the
                // top and bottom bars.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    contentPadding = PaddingValues(
                        top = AppTheme.dimensions.paddingMedium
                    )
                ) {
                    // Each offer becomes one lazy item holding its row and a divider; the index is
                    // ignored.
                    offers.forEachIndexed { _, offer ->
                        item {
                            // The callback sends a copy with the new checked flag rather than
                            // changing the offer itself. The row shows the change only once the
                            // caller supplies an updated offers list.
                            PromotionItem(
                                promotion = offer,
                                onCheckedChange = { onSelectOffer(offer.copy(isChecked = it)) },
                                placeholderResId = R.drawable.ic_offer_dot
                            )

                            HorizontalDivider(
                                modifier = Modifier.padding(
                                    horizontal = AppTheme.dimensions.paddingMedium
                                )
                            )
                        }
                    }
                }
            } else {
                // This shows when the loaded content has no offers to list.
                OffersEmptyScreenContent()
            }

            // It is drawn after the list or empty content, so the blocking spinner sits over them
            // while the offers state is Loading.
            if (offersUiState is UiState.Loading) {
                AppPrimaryCircularProgressIndicator(
                    modifier = Modifier.fillMaxSize(),
                    showBlockingBackground = true
                )
            }
        }

        if (showIncompatibleOfferDialog) {
            // Only the selected offers that are already applied to the cart
            val dialogOffers = offers.filter { itemSelected ->
                cartPromotionList.any { itemCart ->
                    itemCart.id == itemSelected.cardTag
                }
            }
            // dialogOffers keeps each offer whose cardTag equals the id of at least one cart
            // promotion. With no matches, the dialog gets an empty list.
            IncompatibleOfferDialog(
                title = stringResource(R.string.incompatible_offer_dialog_title),
                description = stringResource(R.string.incompatible_offer_dialog_message),
                primaryButtonText = stringResource(R.string.incompatible_offer_dialog_primary_button),
                secondaryButtonText = stringResource(R.string.incompatible_offer_dialog_secondary_button),
                promotionList = dialogOffers,
                onClickRemoveAndApplyOffer = onClickRemoveAndApplyOffer,
                onClickKeepOffers = onClickKeepOffers
            )
        }

        // This second, non-blocking spinner tracks only the cart-update state. It is drawn last in
        // the scaffold content, so it appears even when the offers state is not Loading.
        if (updateCartPromotionsUiState is UiState.Loading) {
            AppPrimaryCircularProgressIndicator(
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
@Preview
private fun OffersScreenPreview() {
    RensavelTheme {
        AppToastState().showMessage("Toast message preview")
        throw NullPointerException()
    }
}
