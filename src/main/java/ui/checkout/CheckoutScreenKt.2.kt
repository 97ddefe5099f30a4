/*
 * Renders the checkout screen as a stateless composable: every value arrives as a parameter and
 * every user action goes back out through a callback. The cart-details state picks the body, which
 * is a spinner, an empty-cart view, the scrolling checkout list, or an error placeholder with
 * retry. The list stacks fulfillment details, contact fields, cart lines, instructions,
 * recommendations, payment and legal sections. Dialogs are drawn over the list according to
 * orderError and the show flags. The only local state is isExpanded, which drives an auto-scroll,
 * and the swipe state of the line most recently swiped away.
 */
package ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import app.brand.ProductItemUiModel
import app.brand.ValidationState
import app.checkout.InvalidImmediateOrderableTimeDialog
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.ui.components.AppErrorPlaceholder
import app.ui.components.AppErrorPlaceholderDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import promotion.PromotionUiModel
import app.resources.R
import app.store3.AddressDetailsUiModel
import app.store3.CartUiModel
import app.store3.CheckoutAddressState
import app.store3.CheckoutDetailsUiModel
import app.store3.DeliveryAddress
import app.store3.FulfillmentOption
import app.checkout.GuestRequiredInformationSection
import app.store3.OrderError
import app.theme.AppTheme as AppTheme2
import app.theme.withColor
import ui.components.AppToast
import ui.components.InvalidFulfillmentAddressDialog
import ui.components.ScPwdCardsExpiredDialog
import ui.components.TimedMessageState
import ui.components.UnavailableLineItemsDialog
import app.util.orZero
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.CartPromotionModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.RecallReason
import com.dalnotec.template.core.model.isAuthenticatedAsGuest
import java.math.BigDecimal
import app.state3.UiState

@Composable
fun CheckoutScreenContent(
  listState: LazyListState,
  authStatus: AuthStatus,
  cartDetailsUiState: UiState,
  storeDetailsUiState: UiState,
  updatingCartUiState: UiState,
  updatingProfileUiState: UiState,
  countryListUiState: UiState,
  checkoutUiState: UiState,
  recommendedItemsUiState: UiState,
  updateCartPromotionsResultUiState: UiState,
  appToastState: TimedMessageState,
  fulfillmentPreferences: FulfillmentOption?,
  checkoutDetails: CheckoutDetailsUiModel?,
  hasPaymentMethod: Boolean,
  maxAmount: BigDecimal,
  addressDetails: String,
  deliveryInstruction: String,
  deliveryAddress: DeliveryAddress?,
  totalAmount: BigDecimal?,
  addressState: CheckoutAddressState?,
  orderError: OrderError?,
  cartPromotionList: List<CartPromotionModel>,
  itemCount: Int,
  promotionList: List<PromotionUiModel>,
  cartUiModel: CartUiModel?,
  orderInstruction: String,
  recommendedItems: List<ProductItemUiModel>,
  showOptionalSection: Boolean,
  showMissingPhoneNumber: Boolean,
  showInvalidOrderSchedule: Boolean,
  showInvalidImmediateOrderable: Boolean,
  showEditCashAmount: Boolean,
  showOrderAhead: Boolean,
  showCouponField: Boolean,
  manualPromotionCode: String,
  manualPromoError: String?,
  showIncompatibleOffers: Boolean,
  recallReason: RecallReason?,
  showUnavailableStore: Boolean,
  profileFirstName: String,
  profileLastName: String,
  profilePhoneNumber: String,
  countryCode: String,
  firstNameValidation: ValidationState?,
  lastNameValidation: ValidationState?,
  phoneValidation: ValidationState?,
  vehicleColor: String,
  plateNumber: String,
  supportedCountryCodeList: Set<String>,
  onVehicleColorChanged: (String) -> Unit,
  onPlateNumberChanged: (String) -> Unit,
  onFirstNameChanged: (firstName: String, exactMatch: Boolean) -> Unit,
  onLastNameChanged: (lastName: String, exactMatch: Boolean) -> Unit,
  onPhoneNumberChanged: (phoneNumber: String, countryCode: String, exactMatch: Boolean) -> Unit,
  onClickBack: () -> Unit,
  onUpdateOrderInstruction: (String) -> Unit,
  onCutleryRequestedChanged: (Boolean) -> Unit,
  placeOrder: (triggerValidation: Boolean) -> Unit,
  onClickRecommendedProduct: (String) -> Unit,
  onNavigateToAddressDetailsScreen: (details: AddressDetailsUiModel) -> Unit,
  onNavigateToPaymentMethodScreen: () -> Unit,
  onNavigateToStoreMenuScreen: () -> Unit,
  onNavigateToSeniorCitizenPwdCardScreen: () -> Unit,
  onClickUseOffers: () -> Unit,
  onClickAddItem: () -> Unit,
  onClickEdit: (CartUiModel.LineItem) -> Unit,
  refreshCart: (deliveryAddress: Boolean) -> Unit,
  onSwipeToDeleteLineItem: (CartUiModel.LineItem) -> Unit,
  onUpdateLineItemQuantity: (CartUiModel.LineItem, Int) -> Unit,
  onClickPrivacyNotice: () -> Unit,
  onClickTermsAndConditions: () -> Unit,
  onClickDeleteCartLineItems: (List<String>) -> Unit,
  onClickChangeStore: () -> Unit,
  onClickPairNewStore: () -> Unit,
  onClickOrderForLater: () -> Unit,
  onClickChangeToAsap: () -> Unit,
  onClickSelectAnotherTime: () -> Unit,
  onClickSelectAnotherAddress: () -> Unit,
  onClickUpdateCashAmount: () -> Unit,
  onClickApplyManualPromotionCode: () -> Unit,
  onClickRemoveAndApplyOffer: () -> Unit,
  onClickKeepOffers: () -> Unit,
  onClickRemoveManualPromotionCode: () -> Unit,
  onDismissInvalidOrderScheduleDialog: () -> Unit,
  onDismissUnavailableLineItemsDialog: () -> Unit,
  onDismissEditCashAmountDialog: () -> Unit,
  onDismissUnavailableStoreDialog: (standbyMode: Boolean) -> Unit,
  onDismissScPwdCardsExpiredDialog: () -> Unit,
  onDismissInvalidFulfillmentAddressDialog: () -> Unit,
  onDismissRecalledOrderDialog: () -> Unit,
  onDismissInvalidImmediateOrderableTimeDialog: () -> Unit,
  onManualPromotionCodeChanged: (String?) -> Unit,
  onScrollToLineItem: (List<String>) -> Unit
) {
  val context = LocalContext.current
  val focusManager = LocalFocusManager.current

  // Set to true when the edit-cash-amount dialog is dismissed. It is one of the keys of the scroll
  // effect below, so changing it restarts that effect.
  var isExpanded by remember {
    mutableStateOf(false)
  }

  // Scroll near the end of the list when an address issue is present or a scroll was requested.
  LaunchedEffect(addressState, isExpanded) {
    // Resetting isExpanded afterwards lets a later dismissal set it to true again, which changes
    // the key and runs the scroll once more.
    if (addressState != null || isExpanded) {
      // Targets the third item from the end. With 12 items it scrolls to index 9. With fewer than
      // 3 items the index is negative and the scroll is skipped.
      val index = listState.layoutInfo.totalItemsCount - 3
      if (index >= 0) {
        listState.animateScrollToItem(index)
      }
      isExpanded = false
    }
  }

  // True while any of these seven states is loading. The same flag feeds the bottom bar, the
  // unavailable-items dialog and the full-screen spinner drawn over a non-empty cart.
  val showLoader = cartDetailsUiState is UiState.Loading ||
    updatingCartUiState is UiState.Loading ||
    checkoutUiState is UiState.Loading ||
    updateCartPromotionsResultUiState is UiState.Loading ||
    updatingProfileUiState is UiState.Loading ||
    countryListUiState is UiState.Loading ||
    storeDetailsUiState is UiState.Loading

  // Empty unless orderError is UnavailableLineItems. It is recomputed only when orderError
  // changes, so a new list is not built on every recomposition.
  val unavailableLineItemsFromOrderError = remember(orderError) {
    (orderError as? OrderError.UnavailableLineItems)?.lineItems ?: emptyList()
  }

  // Empty unless orderError is UnavailableModifierItems. It is remembered against orderError like
  // the list above.
  val unavailableModifierItemsFromOrderError = remember(orderError) {
    (orderError as? OrderError.UnavailableModifierItems)?.modifierItemIds ?: emptyList()
  }

  // Also runs on first composition, when the list is usually empty. Keys are compared by equality,
  // so a new error carrying the same ids does not call onScrollToLineItem again.
  LaunchedEffect(unavailableModifierItemsFromOrderError) {
    onScrollToLineItem(unavailableModifierItemsFromOrderError)
  }

  Scaffold(
    topBar = {
      val title = stringResource(id = R.string.checkout_title)
      val defaultStyles = AppCenterTopAppBarDefaults.styles()
      val styles = defaultStyles.copy(
        titleTextStyle = defaultStyles.titleTextStyle.withColor(AppTheme2.colors.neutral.textPrimary)
      )
      AppCenterTopAppBar(
        title = title,
        styles = styles,
        navigationIcon = {
          IconButtonContent(onClick = onClickBack)
        }
      )
    },
    bottomBar = {
      if (!cartUiModel?.itemList.isNullOrEmpty() && cartDetailsUiState is UiState.Success) {
        // A Boolean despite its name: true when the subtotal is above maxAmount. A null subtotal
        // goes through orZero before the comparison. For example, a subtotal of 5200 with
        // maxAmount 5000 gives true, so the exceed warning is shown.
        val maxCheckoutAmount = cartUiModel?.placeOrderUiModel?.subtotal.orZero() > maxAmount
        // The last flag is true when the amount is over the limit or an address issue exists. The
        // trailing content explains whichever case applies.
        PlaceOrderBottomBar(
          cartUiModel?.placeOrderUiModel,
          showLoader,
          {
            // Clears focus first, which ends any text editing in progress, then places the order
            // with validation enabled.
            focusManager.clearFocus()
            placeOrder(true)
          },
          Modifier.navigationBarsPadding(),
          maxCheckoutAmount || addressState != null
        ) {
          TotalMessageContent(
            showExceedWarning = maxCheckoutAmount,
            amount = maxAmount,
            addressState = addressState
          )
        }
      }
    },
    containerColor = AppTheme2.colors.surface.primary
  ) { paddingValues ->
    when (cartDetailsUiState) {
      is UiState.Init -> {}
      is UiState.Loading -> {
        AppPrimaryCircularProgressIndicator(
          modifier = Modifier.fillMaxSize()
        )
      }
      is UiState.Success -> {
        // A successful load with a null cart model renders no body at all.
        val cart = cartUiModel ?: return@Scaffold
        if (cart.itemList.isEmpty()) {
          EmptyCart(onNavigateToStoreMenuScreen, Modifier.padding(paddingValues))
        } else {
          Box(
            contentAlignment = Alignment.BottomCenter,
            modifier = Modifier
              .fillMaxSize()
              .padding(paddingValues)
              .background(
                color = AppTheme2.colors.neutral.background
              )
          ) {
            // Holds the swipe state of the line most recently swiped away. It is cleared each time
            // updatingCartUiState changes.
            var swipeToDismissBoxState by remember {
              mutableStateOf<SwipeToDismissBoxState?>(null)
            }

            // Runs on each change of the cart-update state, including the move to Error. This is
            // what makes the Error flag passed to CartItem become true once the state has been
            // cleared.
            LaunchedEffect(updatingCartUiState) {
              swipeToDismissBoxState = null
            }
            LazyColumn(
              state = listState
            ) {
              if (checkoutDetails != null) {
                // Shown only when checkoutDetails is non-null. The Android context is passed down
                // for formatting or resources.
                item {
                  DeliveryOrPickupDetailsItem(
                    checkoutDetails,
                    addressDetails,
                    deliveryInstruction,
                    onNavigateToAddressDetailsScreen,
                    fulfillmentPreferences,
                    context
                  )
                }
              }
              // Vehicle colour and plate number fields are added only for curbside fulfillment.
              if (fulfillmentPreferences != null &&
                fulfillmentPreferences.fulfillmentMethod == FulfillmentMethod.CURBSIDE
              ) {
                item {
                  CurbsidePickupDetailsItem(vehicleColor, plateNumber, onVehicleColorChanged, onPlateNumberChanged)
                }
              }
              if (showMissingPhoneNumber) {
                item {
                  MissingPhoneNumberItem(countryCode, profilePhoneNumber, supportedCountryCodeList, onPhoneNumberChanged)
                }
              }
              // Guests get name and phone inputs with their validation states. The phone callback
              // is the same one used by the missing-phone item above.
              if (authStatus.isAuthenticatedAsGuest()) {
                item {
                  GuestRequiredInformationSection(
                    profileFirstName,
                    profileLastName,
                    countryCode,
                    profilePhoneNumber,
                    supportedCountryCodeList,
                    firstNameValidation,
                    lastNameValidation,
                    phoneValidation,
                    onFirstNameChanged,
                    onLastNameChanged,
                    onPhoneNumberChanged
                  )
                }
              }
              item {
                // BadgeItem returns something that is then invoked with the item scope, rather
                // than composing directly.
                BadgeItem(cart, onClickAddItem)(this)
              }
              // Rows are keyed by line id, so swipes and quantity changes follow the right item
              // when the list shifts. Compose requires these keys to be unique within the list.
              items(cart.itemList, key = { item -> item.id }) { item ->
                CartItem(
                  item,
                  { onClickEdit(item) },
                  updatingCartUiState is UiState.Error && swipeToDismissBoxState == null,
                  updatingCartUiState is UiState.Loading,
                  unavailableModifierItemsFromOrderError,
                  { state -> swipeToDismissBoxState = state; onSwipeToDeleteLineItem(item) },
                  onUpdateLineItemQuantity
                )
              }
              item {
                SectionHeaderItem(orderInstruction, onUpdateOrderInstruction)(this)
              }
              // Shows a spinner item while recommendations load and the section only on success
              // with items. Error, Init or an empty success add nothing.
              if (recommendedItemsUiState == UiState.Loading) {
                item {
                  CheckoutSingletons.itemSpinnerComposable(this)
                }
              } else if (recommendedItemsUiState == UiState.Success && recommendedItems.isNotEmpty()) {
                item {
                  RecommendedItemsSection(recommendedItems, onClickRecommendedProduct)
                }
              }
              val placeOrderUiModel = cart.placeOrderUiModel
              // The price breakdown item is skipped when the cart has no placeOrderUiModel. The
              // payment section below is always added.
              if (placeOrderUiModel != null) {
                item {
                  PaymentDetailsItem(placeOrderUiModel, cart)
                }
              }
              item {
                PaymentDetailsSectionItem(
                  deliveryAddress,
                  totalAmount,
                  cart,
                  showUnavailableStore,
                  hasPaymentMethod,
                  showOrderAhead,
                  manualPromotionCode,
                  showCouponField,
                  manualPromoError,
                  itemCount,
                  onNavigateToPaymentMethodScreen,
                  onNavigateToSeniorCitizenPwdCardScreen,
                  onClickUseOffers,
                  onClickApplyManualPromotionCode,
                  onClickRemoveManualPromotionCode,
                  onManualPromotionCodeChanged
                )
              }
              item {
                OptionalSectionItem(onCutleryRequestedChanged, showOptionalSection)
              }
              item {
                ActionButtonsItem(onClickTermsAndConditions, onClickPrivacyNotice)
              }
            }

            // Placed inside the Box after the list so the toast draws above the rows, aligned to
            // the bottom.
            AppToast(
              state = appToastState,
              modifier = Modifier.align(Alignment.BottomCenter)
            )

            // Shown whenever the order error lists unavailable lines. Confirming deletes the ids
            // of all of them in one call, and the cart item count is passed alongside.
            if (unavailableLineItemsFromOrderError.isNotEmpty()) {
              val cartItemCount = cart.itemList.size.orZero()
              UnavailableLineItemsDialog(
                showLoader,
                unavailableLineItemsFromOrderError,
                cartItemCount,
                {
                  onClickDeleteCartLineItems(unavailableLineItemsFromOrderError.map { item -> item.id })
                },
                onDismissUnavailableLineItemsDialog
              )
            }

            // Line and modifier availability errors are handled above. Any other error type shows
            // no dialog here.
            when (orderError) {
              is OrderError.UnavailableStore -> {
                // The second callback dismisses with standby mode on and the third with it off.
                UnavailableStoreDialog(
                  onClickChangeStore,
                  { onDismissUnavailableStoreDialog(true) },
                  { onDismissUnavailableStoreDialog(false) }
                )
              }
              is OrderError.ScPwdCardsExpired -> {
                // Each action dismisses the dialog before acting. The actions refresh the cart
                // with true, place the order without validation, or refresh with false.
                ScPwdCardsExpiredDialog(
                  {
                    onDismissScPwdCardsExpiredDialog()
                    refreshCart(true)
                  },
                  {
                    onDismissScPwdCardsExpiredDialog()
                    placeOrder(false)
                  },
                  {
                    onDismissScPwdCardsExpiredDialog()
                    refreshCart(false)
                  }
                )
              }
              is OrderError.InvalidFulfillmentAddress -> {
                // Offers to pick another address or dismiss.
                InvalidFulfillmentAddressDialog(onClickSelectAnotherAddress, onDismissInvalidFulfillmentAddressDialog)
              }
              else -> {}
            }

            if (showInvalidOrderSchedule) {
              // Offers switching to ASAP, choosing another time, or dismissing.
              InvalidOrderScheduleDialog(
                onClickChangeToAsap,
                onClickSelectAnotherTime,
                onDismissInvalidOrderScheduleDialog
              )
            }

            if (showInvalidImmediateOrderable) {
              // Forwards to order-for-later, pairing a new store, or dismissing.
              InvalidImmediateOrderableTimeDialog(
                { onClickOrderForLater() },
                { onClickPairNewStore() },
                { onDismissInvalidImmediateOrderableTimeDialog() }
              )
            }

            if (showEditCashAmount) {
              // Dismissing also sets isExpanded, which scrolls the list near its end.
              EditChangeForHowMuchDialog(
                onClickUpdateCashAmount,
                {
                  isExpanded = true
                  onDismissEditCashAmountDialog()
                }
              )
            }

            if (showIncompatibleOffers) {
              // Offers that are already applied to the cart
              val incompatibleOffers = promotionList.filter { promotion ->
                cartPromotionList.any { cartPromotion -> cartPromotion.id == promotion.promotionId }
              }
              IncompatibleOfferDialog(
                stringResource(id = R.string.incompatible_offer_title),
                stringResource(id = R.string.incompatible_offer_message),
                stringResource(id = R.string.incompatible_offer_remove_and_apply),
                stringResource(id = R.string.incompatible_offer_keep),
                incompatibleOffers,
                onClickRemoveAndApplyOffer,
                onClickKeepOffers
              )
            }
          }
          // Drawn after the Box, so it overlays the whole non-empty cart while any tracked state
          // is loading.
          if (showLoader) {
            AppPrimaryCircularProgressIndicator(
              modifier = Modifier.fillMaxSize()
            )
          }
        }
      }
      is UiState.Error -> {
        // The header and caption colours are overridden. Retry refreshes the cart with false, and
        // the secondary action goes back.
        val styles = AppErrorPlaceholderDefaults.styles().copy(
          headerColor = AppTheme2.colors.neutral.textPrimary,
          captionColor = AppTheme2.colors.neutral.textSecondary
        )
        AppErrorPlaceholder(
          modifier = Modifier.padding(bottom = paddingValues.calculateBottomPadding()),
          onPrimaryClick = {
            refreshCart(false)
          },
          onSecondaryClick = onClickBack,
          styles = styles
        )
      }
    }
  }

  // Lives outside the Scaffold, so it can appear whatever state the cart is in. Confirming opens
  // the payment method screen and then dismisses the dialog.
  if (recallReason != null) {
    RecalledOrderDialog(
      reason = recallReason,
      onConfirm = {
        onNavigateToPaymentMethodScreen()
        onDismissRecalledOrderDialog()
      },
      onDismiss = onDismissRecalledOrderDialog
    )
  }
}
