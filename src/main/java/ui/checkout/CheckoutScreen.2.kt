/*
 * Holds the checkout screen's helpers: thin readers and writers over Compose state holders, a
 * note-field change handler capped at 300 characters, the order-submission path and two small
 * composables. On an order click, handleOrderClick sends a guest's profile to the cart view model
 * and routes anyone else through placeOrder. placeOrder reads the current cart, payment, curbside
 * and promotion holders and forwards their values to the view model's placeOrder.
 * submitAuthorizedOrder reloads the cart with a promotion-skip flag worked out from sign-in state
 * and remote config. The composables show a max-amount warning with the price emphasised and a
 * dialog for an invalid order schedule.
 */
package ui.checkout

import analytics.AnalyticsTracker
import app.cart.CartViewModel
import app.resources.R.string as ResourceIds
import app.storehours.toFormattedPrice
import app.store3.CartUiModel
import app.store3.FulfillmentOption
import app.store3.DeliveryAddress
import app.brand.CategoryUiModel
import promotion.PromotionUiModel
import app.typography.TextStyles
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.ui.components.AppDialog
import app.ui.components.AppDialogDefaults
import app.util.isTrue
import app.util.openUrl
import android.content.Context
import android.location.Location
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.RecallReason
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.isAuthenticatedAsGuest
import com.dalnotec.template.core.model.isAuthenticatedAsUser
import app.store3.RemoteConfigUiModel
import config.AppConfig
import app.brand.BrandConfiguration
import payment.savedmethods.SavedPaymentViewModel
import content.LazyItemContent
import ui.components.AnnotatedText
import ui.components.AnnotationPart
import java.math.BigDecimal
import com.dalnotec.template.core.model.BrandConfigurationModel

/**
 * Each boolean holder starts false, and the flag and visibility creators below delegate here, so
 * those holders start unset too.
 */
private fun createBooleanState(): MutableState<Boolean> = mutableStateOf(false)

private fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writing the value of a MutableState that a composable has read makes Compose recompose that
 * composable.
 */
internal fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readToggle(state: MutableState<Boolean>): Boolean {
    return readBooleanState(state)
}

internal fun writeToggle(state: MutableState<Boolean>, value: Boolean) {
    writeBooleanState(state, value)
}

private fun createFlagState(): MutableState<Boolean> = createBooleanState()

private fun readFlag(state: MutableState<Boolean>): Boolean {
    return readBooleanState(state)
}

private fun createVisibilityState(): MutableState<Boolean> = createBooleanState()

private fun readVisibility(state: MutableState<Boolean>): Boolean = state.value

internal fun readStringState(state: State<String>): String = state.value

private fun writeStringState(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * The holder is typed non-null, so it needs a starting reason, and because MutableState's type
 * parameter is invariant it can't be passed to writeRecallReason, which takes
 * MutableState<RecallReason?>.
 */
private fun createRecallReasonState(reason: RecallReason): MutableState<RecallReason> = mutableStateOf(reason)

private fun readRecallReason(state: MutableState<RecallReason>): RecallReason = state.value

internal fun writeRecallReason(state: MutableState<RecallReason?>, reason: RecallReason?) {
    state.value = reason
}

private fun readString(state: State<String>): String = state.value

private fun readStringValue(state: State<String>): String = state.value

/**
 * Builds the note field's change callback. Text longer than 300 characters is dropped whole rather
 * than cut: at 301 characters none of the three steps run, so the field keeps its last accepted
 * text.
 */
internal fun createStringStateChangeHandler(
    onChange: (String) -> Unit,
    noteState: MutableState<String>,
    noteLength: MutableIntState,
): (String) -> Unit = { text ->
    if (text.length <= 300) {
        // The caller hears the accepted text first, then the local holder and its length counter
        // are updated.
        onChange(text)
        writeStringState(noteState, text)
        // The counter gets the accepted length, for example 12 for a 12-character note, so through
        // this handler it stays between 0 and 300.
        writeIntValue(noteLength, text.length)
    }
}

private fun invokeStringCallback(callback: (String) -> Unit, value: String) {
    callback(value)
}

/**
 * Clears focus from whatever field holds it, so a Done action leaves the text field.
 */
internal fun clearFocusOnDone(focusManager: FocusManager, scope: KeyboardActionScope) {
    focusManager.clearFocus()
}

private fun readLabel(state: State<String>): String {
    return readStringValue(state)
}

/**
 * When links or its privacy URL is null, orEmpty turns it into an empty string and openUrl is
 * still called with that string.
 */
internal fun openPrivacyPolicy(context: Context, brandConfig: AppConfig) {
    context.openUrl(brandConfig.links?.privacyNoticeUrl.orEmpty())
}

private fun readList(stateStore: State<List<Any>>): List<Any> = stateStore.value

private fun readLocation(stateStore: State<Location?>): Location? = stateStore.value

private fun invokeNoArgCallback(callback: () -> Unit, value: String) {
    callback()
}

private fun invokeStringAction(action: () -> Unit, value: String) {
    action()
}

/**
 * Removes the line item from the cart through the view model, with the note passed first.
 */
internal fun selectLineItem(cartViewModel: CartViewModel, note: String, lineItem: CartUiModel.LineItem) {
    cartViewModel.removeLineItem(note, lineItem)
}

/**
 * Reorders the arguments for the view model, which takes the quantity before the line item.
 */
internal fun updateLineItemQuantity(cartViewModel: CartViewModel, note: String, lineItem: CartUiModel.LineItem, quantity: Int) {
    cartViewModel.updateLineItemQuantity(note, quantity, lineItem)
}


@Composable
internal fun ExceedMaxAmountWarning(maxedAmount: BigDecimal) {
    // The same formatted price is used as the string's format argument and as the annotated part,
    // so the emphasised text matches what the resource inserted.
    val maxAmount = maxedAmount.toFormattedPrice()
    val textStyle = TextStyles.withColor(
        style = AppTheme2.typography.bodySmall,
        color = AppTheme2.colors.content.secondary,
    )
    val string = stringResource(ResourceIds.exceedMaxAmountWarning, maxAmount)
    // Padding is set on start, top and end from the theme's spacings; there is no bottom padding.
    AnnotatedText(
        text = string,
        annotationParts = listOf(AnnotationPart(maxAmount)),
        textStyle = textStyle,
        annotationSpanStyle = TextStyles.emphasized(textStyle).toSpanStyle(),
        modifier = Modifier
            .padding(
                start = AppTheme2.dimensions.horizontalSpacing,
                top = AppTheme2.dimensions.verticalSpacing,
                end = AppTheme2.dimensions.horizontalSpacing,
            ),
    )
}

@Composable
internal fun InvalidOrderScheduleDialog(
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val safeTitle = stringResource(ResourceIds.invalidOrderScheduleTitle)
    val safeDescription = stringResource(ResourceIds.invalidOrderScheduleMessage)
    val safeButtonText = stringResource(ResourceIds.invalidOrderScheduleButton)
    val safeSecondaryButtonText = stringResource(ResourceIds.invalidOrderScheduleSecondaryButton)
    // Only the message alignment is overridden, to Start; every other dialog style keeps its
    // default.
    val styles = AppDialogDefaults.styles().copy(
        messageTextAlign = TextAlign.Start,
    )

    // Dismissal goes to onDismiss, separate from the secondary button's callback, so a caller can
    // tell the two apart.
    AppDialog(
        title = safeTitle,
        message = safeDescription,
        primaryButtonText = safeButtonText,
        styles = styles,
        modifier = modifier,
        onPrimaryClick = onPrimaryClick,
        secondaryButtonText = safeSecondaryButtonText,
        onSecondaryClick = onSecondaryClick,
        onDismiss = onDismiss,
    )
}

internal fun submitAuthorizedOrder(
    authState: AuthStatus,
    cartViewModel: CartViewModel,
    fulfillmentMethod: FulfillmentOption?,
    storeStateStore: State<RemoteConfigUiModel?>,
    deliver: Boolean,
) {
    // Arguments go by position: auth state, fulfillment, a fixed true, the promotion-skip flag,
    // then deliver. For example, a guest gives a skip flag of true, while a signed-in user whose
    // remote config has isPromotionEnabled true gives false.
    cartViewModel.loadCart(
        authState,
        fulfillmentMethod,
        true,
        // The view model's flag skips the cart's promotions: only a signed-in user with promotions on gets them.
        !(authState.isAuthenticatedAsUser && storeStateStore.value?.isPromotionEnabled.isTrue()),
        deliver,
    )
}

internal fun handleOrderClick(
    authState: AuthStatus,
    cartViewModel: CartViewModel,
    userProfileStateStore: State<UserProfileModel?>,
    fulfillmentMethod: FulfillmentOption?,
    brandConfig: BrandConfiguration,
    note: String,
    orderSource: AnalyticsOrderSourceParam,
    orderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
    storeStateStore: State<DeliveryAddress.PaymentMethodVariant?>,
    pickupStateStore: State<Any?>,
    savedPaymentViewModel: SavedPaymentViewModel,
    couponStateStore: State<CartUiModel?>,
    processingFlag: MutableState<Boolean>,
    noteStateStore: State<Any?>,
    scheduleStateStore: State<String?>,
    priceStateStore: State<String?>,
    errorStateStore: State<List<PromotionUiModel>>,
    analytics: AnalyticsTracker,
    orderAgainOfferId: List<CategoryUiModel>,
    payInSignInEnabled: Boolean,
) {
    // A guest places no order here: the current profile is submitted to the view model instead,
    // and nothing happens when the profile holder is null.
    if (authState.isAuthenticatedAsGuest) {
        userProfileStateStore.value?.let(cartViewModel::submitGuestProfile)
    } else {
        // Arguments reach placeOrder by position, so note arrives as storeId, storeStateStore as
        // the selected payment, processingFlag as scheduleUnavailableState, scheduleStateStore as
        // the vehicle colour, priceStateStore as the plate number, errorStateStore as the
        // promotions and payInSignInEnabled as validate.
        placeOrder(
            fulfillmentMethod,
            brandConfig,
            cartViewModel,
            note,
            orderSource,
            orderAgainEntryPoint,
            storeStateStore,
            authState,
            pickupStateStore,
            userProfileStateStore,
            savedPaymentViewModel,
            couponStateStore,
            processingFlag,
            noteStateStore,
            scheduleStateStore,
            priceStateStore,
            errorStateStore,
            analytics,
            orderAgainOfferId,
            payInSignInEnabled,
        )
    }
}

/**
 * Places the order with the checkout as it stands: the picked payment, the cart's fulfillment and
 * schedule, the curbside vehicle, the applied promotions and the brand's day partings. Nothing is
 * placed while the schedule is shown as unavailable.
 */
internal fun placeOrder(
    fulfillmentOption: FulfillmentOption?,
    brandConfig: BrandConfiguration,
    cartViewModel: CartViewModel,
    storeId: String,
    orderSource: AnalyticsOrderSourceParam,
    orderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
    selectedPaymentState: State<DeliveryAddress.PaymentMethodVariant?>,
    authStatus: AuthStatus,
    savedPaymentState: State<Any?>,
    userProfileState: State<UserProfileModel?>,
    savedPaymentViewModel: SavedPaymentViewModel,
    checkoutState: State<CartUiModel?>,
    scheduleUnavailableState: MutableState<Boolean>,
    cartDetailsState: State<Any?>,
    vehicleColorState: State<String?>,
    plateNumberState: State<String?>,
    promotionsState: State<List<PromotionUiModel>>,
    analytics: AnalyticsTracker,
    categoryList: List<CategoryUiModel>,
    validate: Boolean,
) {
    // The schedule check applies only when validate is true; with validate false, an unavailable
    // schedule does not stop the order.
    if (validate && scheduleUnavailableState.value) return
    // Without a loaded cart there is nothing to order, so the call returns without placing
    // anything.
    val cart = checkoutState.value ?: return
    // Arguments go by position: the fourth is always null, the plate number comes before the
    // vehicle colour, and product ids skip items that have no product. From the brand's day
    // partings, only the entries that are BrandConfigurationModel.DayParting are passed on.
    cartViewModel.placeOrder(
        storeId,
        cart.id,
        selectedPaymentState.value,
        null,
        fulfillmentOption?.fulfillmentMethod,
        plateNumberState.value,
        vehicleColorState.value,
        fulfillmentOption?.orderSchedule,
        cart.itemList.mapNotNull { it.product?.id },
        promotionsState.value,
        orderSource,
        orderAgainEntryPoint,
        brandConfig.dayPartings.filterIsInstance<BrandConfigurationModel.DayParting>(),
    )
}

/**
 * Renders at a height of 1000 dp, with its data value supplied by DataParamProvider.
 */
@Preview(heightDp = 1000)
@Composable
private fun CheckoutScreenPreview(
    @PreviewParameter(DataParamProvider::class) dataValue: DataParamProvider.DataValue,
) {
    RensavelTheme {
        val lazyState = rememberLazyListState()
        throw NullPointerException()
    }
}
