/*
 * Provides the checkout screen's small composables (section spacer, terms and privacy notice,
 * unavailable store dialog) and many top-level handlers that the screen wires to clicks, swipes
 * and dialog results. The handlers act on a CartViewModel or HomeViewModel, or on Compose state
 * passed in by the caller, most often a MutableState<Boolean> that shows a sheet or dialog. Many
 * of them do their work and then write false into that flag. The order differs between handlers:
 * some clear the flag before calling back, others after. Several handlers call clearOrderError on
 * the cart view model before running the caller's callback.
 */
package ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.normal as bodyStyle
import app.theme.underlined as linkStyle
import app.typography.trackAddCartItems
import app.typography.trackRemoveCartItems
import app.theme.withColor
import app.theme.withTextAlign
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.resources.R.string as ResourceIds
import app.store3.CartUiModel
import app.store3.CheckoutAddressState
import app.store3.DeliveryAddress
import app.store3.FulfillmentOption
import app.store3.OrderError
import app.store3.RemoteConfigUiModel
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.ui.components.AppDialog
import app.ui.components.AppDialogDefaults
import app.util.orZero
import app.brand.CategoryUiModel
import com.dalnotec.template.core.model.CartPromotionModel
import com.dalnotec.template.core.model.isAuthenticatedAsGuest
import config.AppConfig
import promotion.PromotionUiModel
import analytics.AnalyticsTracker
import ui.components.AnnotatedText
import ui.components.AnnotationPart
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.RecallReason
import com.dalnotec.template.core.model.isDelivery
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Arguments are the selected payment variant (possibly null), the cart total, the adjusted amount
 * and a scheduled flag; onPlaceOrderClicked, for example, sends (payment, total, adjusted, true).
 */
internal typealias OrderSelectedCallback = (DeliveryAddress.PaymentMethodVariant?, BigDecimal, BigDecimal, Boolean) -> Unit

/**
 * Only a height is set, so the spacer adds a vertical gap of the theme's section spacing and no
 * width of its own.
 */
@Composable
internal fun SectionSpacing(): Unit = Spacer(modifier = Modifier.height(AppSizes.sectionSpacing))

/**
 * Stateless: both click actions come from the caller, and the whole notice is a single centred
 * caption block on the base surface colour.
 */
@Composable
internal fun TermsAndConditionsPrivacyNotice(
    onTermsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit
) {
    val termsLabel = stringResource(ResourceIds.termsAndConditions)
    val privacyLabel = stringResource(ResourceIds.privacyNotice)
    // The two labels are resolved first and formatted into the sentence resource, so the
    // annotation parts below carry exactly the same strings as the text they mark.
    val annotatedText = stringResource(ResourceIds.termsAndPrivacyNotice, termsLabel, privacyLabel)
    val h = AppTheme2
    AnnotatedText(
        text = annotatedText,
        textStyle = h.typography.caption.bodyStyle().withColor(h.colors.content.main).withTextAlign(TextAlign.Center),
        annotationParts = listOf(
            AnnotationPart(text = termsLabel, onClick = { onTermsClick() }),
            AnnotationPart(text = privacyLabel, onClick = { onPrivacyPolicyClick() })
        ),
        annotationSpanStyle = h.typography.caption.linkStyle().withColor(h.colors.accent.main).toSpanStyle(),
        modifier = Modifier
            .background(h.colors.surface.base)
            .fillMaxWidth()
            .padding(h.dimensions.contentPadding),
    )
}

/**
 * Holds no visibility state of its own; the caller decides when to compose it and supplies all
 * three actions.
 */
@Composable
internal fun UnavailableStoreDialog(
    onDismissClick: () -> Unit,
    onResetCartClick: () -> Unit,
    onConfirmClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val title = stringResource(ResourceIds.unavailableStoreTitle)
    val message = stringResource(ResourceIds.unavailableStoreMessage)
    val confirmText = stringResource(ResourceIds.unavailableStoreConfirm)
    val dismissText = stringResource(ResourceIds.unavailableStoreDismiss)

    // The reset-cart action goes to the dialog's own dismissal, next to confirm and dismiss, and
    // the message is start-aligned instead of using the default style.
    AppDialog(
        title = title,
        message = message,
        primaryButtonText = confirmText,
        onPrimaryClick = onConfirmClick,
        secondaryButtonText = dismissText,
        onSecondaryClick = onDismissClick,
        onDismiss = onResetCartClick,
        styles = AppDialogDefaults.styles().copy(messageTextAlign = TextAlign.Start),
        modifier = modifier,
    )
}

/**
 * The order error is cleared in the view model first, and only then is the navigation callback
 * run.
 */
internal fun resetAndInvoke(cartViewModel: CartViewModel, onGoClick: () -> Unit) {
    cartViewModel.clearOrderError()
    onGoClick()
}

/**
 * A new flag starts as false, so the dialog it controls starts hidden.
 */
private fun createDialogFlagState(): MutableState<Boolean> = mutableStateOf(false)

// Delivery opens its own flow; any other method is passed straight to the selection callback.
internal fun onFulfillmentMethodSelected(fulfillmentOption: FulfillmentOption?, onDelivery: () -> Unit, onSelected: (FulfillmentMethod?) -> Unit, withBackPress: MutableState<Boolean>) {
    // isDelivery is called on a nullable method, so a null option still reaches one of the two
    // branches, and in the else branch onSelected may receive null.
    if (fulfillmentOption?.fulfillmentMethod.isDelivery()) onDelivery() else onSelected(fulfillmentOption?.fulfillmentMethod)
    // The flag is cleared after either branch, not only after the delivery one.
    setFlagValue(withBackPress, false)
}

/**
 * Reading .value during composition registers a read, so the caller recomposes when the flag
 * changes.
 */
private fun isDeliverySheetOpen(showFulfillmentSheet: MutableState<Boolean>): Boolean = showFulfillmentSheet.value

/**
 * The flag is cleared before onConfirm(true) runs; onDismissRequested does the opposite and calls
 * back first.
 */
internal fun onDialogConfirmed(onConfirm: (Boolean) -> Unit, withBackPress: MutableState<Boolean>) {
    setFlagValue(withBackPress, false)
    onConfirm(true)
}

/**
 * A plain write of the given boolean. onFulfillmentMethodSelected, onDialogConfirmed and
 * hideDeliverySheet use it with false to hide what the flag controls.
 */
internal fun setFlagValue(toClearState: MutableState<Boolean>, recallSheetHighOption: Boolean) {
    toClearState.value = recallSheetHighOption
}

/**
 * The same Asap schedule object goes to both view models, so the cart and home screens receive one
 * value. The flag is written only after both updates.
 */
internal fun selectAsapSchedule(cartViewModel: CartViewModel, viewModel: HomeViewModel, withBackPress: MutableState<Boolean>) {
    val asap = OrderScheduleModel.Asap
    cartViewModel.updateSchedule(asap)
    viewModel.setOrderSchedule(asap)
    writeToggle(withBackPress, false)
}

private fun isPickupSheetOpen(showScheduledOrderSelectorSheet: MutableState<Boolean>): Boolean = showScheduledOrderSelectorSheet.value

private fun readItemList(drives: State<List<Any>>): List<Any> = drives.value

private fun setVisibilityFlag(showSheet: MutableState<Boolean>, showRefreshingLoader: Boolean) {
    showSheet.value = showRefreshingLoader
}

/**
 * onConfirm(false) runs before the flag is written, so the callback still sees the flag's old
 * value.
 */
internal fun onDismissRequested(onConfirm: (Boolean) -> Unit, withBackPress: MutableState<Boolean>) {
    onConfirm(false)
    writeToggle(withBackPress, false)
}

private fun isScheduleSheetOpen(showScheduledOrderSelectorSheet: MutableState<Boolean>): Boolean = showScheduledOrderSelectorSheet.value

/**
 * Unlike onDismissRequested, this touches no flag: it only clears the order error and reports
 * false.
 */
internal fun dismissWithFalse(cartViewModel: CartViewModel, onConfirm: (Boolean) -> Unit) {
    cartViewModel.clearOrderError()
    onConfirm(false)
}

private fun setDialogFlag(showCommonDialog: MutableState<Boolean>, waitForRecall: Boolean) {
    showCommonDialog.value = waitForRecall
}

/**
 * Submits with isScheduled = true, then hides the sheet. Example: payment P, total 12.00, adjusted
 * 1.50 become (P, 12.00, 1.50, true).
 */
internal fun onPlaceOrderClicked(onOrderPlaced: OrderSelectedCallback, selectedDelivery: State<DeliveryAddress.PaymentMethodVariant?>, cartDetails: State<CartUiModel?>, itemsAreValidatedAgainstRecall: State<BigDecimal?>, withBackPress: MutableState<Boolean>) {
    invokeSubmitAction(onOrderPlaced, selectedDelivery, cartDetails, itemsAreValidatedAgainstRecall, true)
    setSheetFlag(withBackPress, false)
}

private fun readLoadingState(showCommonDialog: State<Boolean>): Boolean = showCommonDialog.value

/**
 * The flag is written before the promotion is replaced. All state values are read at call time,
 * with lastPause as the first argument and null as the second.
 */
internal fun handleCartAction(cartViewModel: CartViewModel, oldPause: State<List<CartPromotionModel>>, withBackPress: MutableState<Boolean>, lastPause: State<String>) {
    writeBooleanState(withBackPress, false)
    cartViewModel.replacePromotion(lastPause.value, null, oldPause.value)
}

/**
 * animateScrollToItem suspends, so it runs in a coroutine launched in the caller's scope and stops
 * if that scope is cancelled.
 */
internal fun launchScrollToPosition(scope: CoroutineScope, authState: AuthStatus, fulfillment: FulfillmentOption?, listState: LazyListState) {
    scope.launch {
        // The checks run in order. A guest scrolls to index 1 even when delivery is chosen; a
        // delivery method scrolls to 4; any other case, including a null fulfillment that
        // isDelivery does not match, scrolls to 6.
        if (authState.isAuthenticatedAsGuest()) listState.animateScrollToItem(1)
        else if (fulfillment?.fulfillmentMethod.isDelivery()) listState.animateScrollToItem(4)
        else listState.animateScrollToItem(6)
    }
}

/**
 * Unlike handleCartAction, this passes a fourth argument (the promotion list) and writes the flag
 * after the replacement rather than before it.
 */
internal fun onReviewConfirmed(cartViewModel: CartViewModel, oldPause: State<String>, latestPause: State<List<CartPromotionModel>>, totalPrice: State<List<PromotionUiModel>>, withBackPress: MutableState<Boolean>) {
    cartViewModel.replacePromotion(oldPause.value, null, latestPause.value, totalPrice.value)
    writeBooleanState(withBackPress, false)
}

private fun createToggleState2(): MutableState<Boolean> = mutableStateOf(false)

private fun readStoreState(currentStore: State<RemoteConfigUiModel>): RemoteConfigUiModel = currentStore.value

private fun readRefreshingState(withBackPress: MutableState<Boolean>): Boolean = withBackPress.value

/**
 * The sheet flag is cleared first; the promo code is then set to an empty string.
 */
internal fun clearPromoCode(promoSheetState: MutableState<Boolean>, cartViewModel: CartViewModel) {
    writeBooleanState(promoSheetState, false)
    cartViewModel.setPromoCode("")
}

private fun readSelectedAddress(deliveryInfo: State<DeliveryAddress.PaymentMethodVariant>): DeliveryAddress.PaymentMethodVariant = deliveryInfo.value

/**
 * Passes null as the first argument and the current promo code text as the second.
 */
internal fun applyPromoCode(cartViewModel: CartViewModel, promoCode: State<String>) {
    cartViewModel.replacePromotion(null, readStringState(promoCode))
}

private fun setPaymentSheetFlag(showPickUpAndScheduledOrderOptions: MutableState<Boolean>, recallSheetHighOption: Boolean) {
    showPickUpAndScheduledOrderOptions.value = recallSheetHighOption
}

internal fun hideScheduleSheet(showScheduledOrderSelectorSheet: MutableState<Boolean>) {
    writeToggle(showScheduledOrderSelectorSheet, false)
}

private fun readDeliveryInfo(storeDetails: State<CheckoutAddressState>): CheckoutAddressState = storeDetails.value

internal fun hidePaymentSheet(showFulfillmentSheet: MutableState<Boolean>) {
    setSheetFlag(showFulfillmentSheet, false)
}

/**
 * Returns the current order error snapshot; the name does not match the returned type.
 */
internal fun readStoreDetails(paymentState: State<OrderError>): OrderError = paymentState.value

/**
 * The error is cleared in both cases, but onDismiss runs only when confirmed is true.
 */
internal fun invokeIfConfirmed(cartViewModel: CartViewModel, onDismiss: () -> Unit, confirmed: Boolean) {
    cartViewModel.clearOrderError()
    if (confirmed) onDismiss()
}

private fun readEditingState(confirmPlaceOrder: MutableState<Boolean>): Boolean = confirmPlaceOrder.value

private fun readCouponText(hotPromo: State<String>): String = hotPromo.value

/**
 * Writes the given boolean into the state; hidePaymentSheet and onPlaceOrderClicked pass false.
 */
internal fun setSheetFlag(showScheduledOrderSelectorSheet: MutableState<Boolean>, withBackPress: Boolean) {
    showScheduledOrderSelectorSheet.value = withBackPress
}

private fun readIntValue(recallSheetHighOptionIndex: MutableIntState): Int = recallSheetHighOptionIndex.intValue

/**
 * Same effect as clearCartState: both only call clearOrderError.
 */
internal fun resetState(cartViewModel: CartViewModel) {
    cartViewModel.clearOrderError()
}

private fun readValidState(isError: MutableState<Boolean>): Boolean = isError.value

/**
 * Writes through intValue, so the index is stored as a primitive Int without boxing.
 */
internal fun writeIntValue(recallSheetHighOptionIndex: MutableIntState, index: Int) {
    recallSheetHighOptionIndex.intValue = index
}

internal fun clearCartState(cartViewModel: CartViewModel) {
    cartViewModel.clearOrderError()
}

private fun setProcessingFlag(cleared: MutableState<Boolean>, showRefreshingLoader: Boolean) {
    cleared.value = showRefreshingLoader
}

private fun readFlagState2(toClearState: MutableState<Boolean>): Boolean = toClearState.value

/**
 * Hands null to writeRecallReason for the given state.
 */
internal fun clearRecallReason(recallReason: MutableState<RecallReason?>) {
    writeRecallReason(recallReason, null)
}

private fun readPriceState(showCommonDialog: MutableState<BigDecimal>): BigDecimal = showCommonDialog.value

private fun setSelectionFlag(showRefreshingLoader: MutableState<Boolean>, isRefreshingLoaderActive: Boolean) {
    showRefreshingLoader.value = isRefreshingLoaderActive
}

internal fun hideDeliverySheet(showFulfillmentSheet: MutableState<Boolean>) {
    setFlagValue(showFulfillmentSheet, false)
}

// Reports the cart items to analytics, as added items or as removed ones.
internal fun trackCartItems(
    analyticsTracker: AnalyticsTracker,
    brandConfiguration: AppConfig,
    items: List<CategoryUiModel>,
    orderSource: AnalyticsOrderSourceParam,
    orderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
    previousItems: List<CartUiModel.LineItem>,
    isAdded: Boolean
) {
    // Both branches pass the same arguments in the same order: platform, brand and country from
    // the config, then previousItems before items. The return makes each call produce exactly one
    // event.
    if (isAdded) {
        analyticsTracker.trackAddCartItems(brandConfiguration.platform, brandConfiguration.brand, brandConfiguration.country, previousItems, items, orderSource, orderAgainEntryPoint)
        return
    }
    analyticsTracker.trackRemoveCartItems(brandConfiguration.platform, brandConfiguration.brand, brandConfiguration.country, previousItems, items, orderSource, orderAgainEntryPoint)
}

// Only an end-to-start swipe dismisses the item.
private fun onSwipeToDismiss(withBackPressHandler: MutableState<Boolean>, it: SwipeToDismissBoxValue): Boolean {
    // The returned boolean tells whether this swipe value is accepted. The flag is cleared only in
    // the accepted end-to-start case; every other value returns false and leaves the state
    // unchanged.
    if (it == SwipeToDismissBoxValue.EndToStart) {
        setSelectionFlag(withBackPressHandler, false)
        return true
    }
    else {
        return false
    }
}

/**
 * Passes the text on unchanged, with no trimming or checks.
 */
internal fun updatePromoCode(cartViewModel: CartViewModel, promo: String) {
    cartViewModel.setPromoCode(promo)
}

// Passes the selected payment, the cart total (zero when missing) and the adjusted amount on.
internal fun invokeSubmitAction(onOrderSelected: OrderSelectedCallback, paymentMethod: State<DeliveryAddress.PaymentMethodVariant?>, cartUiModel: State<CartUiModel?>, adjustedPrice: State<BigDecimal?>, isScheduled: Boolean = false): Unit = onOrderSelected(paymentMethod.value, cartUiModel.value?.placeOrderUiModel?.total.orZero(), adjustedPrice.value.orZero(), isScheduled)

private fun firstOf(a: Float, b: Float): Float = a

private fun readNoteText(note: State<String>): String = note.value
