/*
 * Provides checkout composables and the helpers behind them. PaymentMethodErrorMessage shows an
 * error message with emphasized parts. PlaceOrderBottomBar shows a place-order button that carries
 * the item count and formatted total. RecalledOrderDialog picks its message from a recall reason.
 * updateOrderEnabled derives the order-enabled flag from the current order error and cart state,
 * and submitLineItems forwards line-item deletion to the cart view model.
 */
package ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dalnotec.template.core.model.RecallReason
import com.dalnotec.template.core.model.UserProfileModel
import app.store3.PlaceOrderUiModel
import app.store3.CartUiModel
import app.store3.OrderError
import app.cart.CartViewModel
import app.ui.components.AppQuantityBadgeDefaults
import app.ui.components.AppQuantityBadge
import app.ui.components.AppDialogDefaults
import app.ui.components.AppDialog
import app.ui.components.PrimaryButton
import ui.components.AnnotatedText
import ui.components.AnnotationPart
import app.util.orZero
import app.theme.AppTheme
import app.theme.semiBold as emphasized
import app.theme.withColor
import app.resources.R
import app.storehours.toFormattedPrice

/**
 * Renders the message in error-colored body text, with each annotation part drawn bold in the same
 * color. The text fills the width and has horizontal and top padding but no bottom padding.
 */
@Composable
internal fun PaymentMethodErrorMessage(message: String, annotations: List<AnnotationPart>) {
    val mergeWithNormalText = AppTheme.typography.body.withColor(AppTheme.colors.text.error)
    // The bold style must be a span style so that AnnotatedText can apply it only to the annotated
    // ranges.
    val annotationStyle = AppTheme.typography.body.emphasized().withColor(AppTheme.colors.text.error).toSpanStyle()
    AnnotatedText(
        text = message,
        textStyle = mergeWithNormalText,
        annotationParts = annotations,
        annotationSpanStyle = annotationStyle,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimensions.spacingLarge,
                top = AppTheme.dimensions.spacingSmall,
                end = AppTheme.dimensions.spacingLarge
            )
    )
}

/**
 * Draws a divider, then the caller's content, then the button, in that order. A null placeOrder
 * still draws the bar, with a count of 0 and a total taken from a null value.
 */
@Composable
internal fun PlaceOrderBottomBar(
    placeOrder: PlaceOrderUiModel?,
    isProcessing: Boolean,
    onPlaceOrder: () -> Unit,
    modifier: Modifier = Modifier,
    isBlocked: Boolean = false,
    // Shown between the top divider and the place-order button
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth().background(AppTheme.colors.material.surface)
    ) {
        HorizontalDivider(color = AppTheme.colors.neutral.light)
        content()
        // A single flag drives both the button's enabled state and the badge colors. For example,
        // isProcessing=false with isBlocked=true disables the button, and the badge switches to a
        // base.light background with neutral.medium text.
        val enabled = !isProcessing && !isBlocked
        val buttonText = stringResource(R.string.place_order)
        val colors = ButtonDefaults.buttonColors(
            disabledContainerColor = AppTheme.colors.neutral.light,
            disabledContentColor = AppTheme.colors.neutral.medium
        )
        // onPlaceOrder is passed straight through, so the button itself is what stops clicks when
        // the enabled flag is false.
        PrimaryButton(
            text = buttonText,
            onClick = onPlaceOrder,
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = AppTheme.dimensions.spacingLarge,
                vertical = AppTheme.dimensions.spacingSmall
            ),
            colors = colors,
            enabled = enabled,
            leadingIcon = {
                AppQuantityBadge(
                    text = (placeOrder?.numberOfItem ?: 0).toString(),
                    colors = AppQuantityBadgeDefaults.themeColors().copy(
                        backgroundColor = if (enabled) AppTheme.colors.brand.primary else AppTheme.colors.base.light,
                        textColor = if (enabled) AppTheme.colors.base.light else AppTheme.colors.neutral.medium
                    )
                )
            },
            trailingIcon = {
                Text(
                    text = placeOrder?.total.orZero().toFormattedPrice(),
                    textAlign = TextAlign.End,
                    style = AppTheme.typography.title
                )
            }
        )
    }
}

/**
 * Reads the current profile snapshot from the state holder.
 */
private fun readUserProfile(state: State<UserProfileModel>): UserProfileModel = state.value

/**
 * Recomputes the enabled flag from the current state values and writes the result through
 * writeToggle. It is not reactive on its own, so callers must run it again whenever either state
 * changes.
 */
internal fun updateOrderEnabled(
    orderErrorState: State<OrderError?>,
    cartState: State<CartUiModel?>,
    enabledState: MutableState<Boolean>
) {
    val orderError = orderErrorState.value
    // An UnavailableStore error gives false no matter what the cart holds. Otherwise the flag is
    // true only when a cart exists and is not scheduled in the future, so a null cart also gives
    // false.
    val enabled = if (orderError !is OrderError.UnavailableStore) {
        val cartUi = cartState.value
        cartUi != null && !cartUi.isScheduledInFuture
    } else {
        false
    }
    writeToggle(enabledState, enabled)
}

/**
 * The handler is built around the same view model, which ties it to the instance that runs the
 * deletion.
 */
internal fun submitLineItems(viewModel: CartViewModel, storeId: String, lineItemIds: List<String>) {
    viewModel.deleteLineItems(
        storeId,
        lineItemIds,
        CheckoutValidationErrorHandlerRef(viewModel)
    )
}

/**
 * Returns the current line-item list snapshot.
 */
private fun readCartItems(state: State<List<CartUiModel.LineItem>>): List<CartUiModel.LineItem> {
    return state.value
}

/**
 * Shows a recall dialog with the start-aligned message style and the recall icon. Both the dismiss
 * request and the secondary button call onDismiss.
 */
@Composable
internal fun RecalledOrderDialog(
    reason: RecallReason,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val title = stringResource(R.string.recalled_order_title)
    // Only PAYMENT_INSUFFICIENT_BALANCE gets its own message, and every other reason falls back to
    // the generic one. The identity check works here because each enum entry is a single instance.
    val message = if (reason === RecallReason.PAYMENT_INSUFFICIENT_BALANCE) {
        stringResource(R.string.recalled_order_insufficient_balance)
    } else {
        stringResource(R.string.recalled_order_message)
    }
    val onConfirmText = stringResource(R.string.recalled_order_confirm)
    val onDismissText = stringResource(R.string.recalled_order_dismiss)
    val iconResId = painterResource(R.drawable.ic_recalled_order)
    // The first six arguments are positional and must stay in AppDialog's parameter order.
    AppDialog(
        title,
        message,
        onConfirmText,
        onConfirm,
        onDismiss,
        modifier,
        AppDialogDefaults.styles().copy(messageTextAlign = TextAlign.Start),
        secondaryButtonText = onDismissText,
        onSecondaryClick = onDismiss,
        painter = iconResId
    )
}
