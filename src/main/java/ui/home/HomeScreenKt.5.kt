/*
 * Shows a bottom-sliding order banner and a soft-launch dialog shell, plus small private helpers
 * that read, set or toggle Compose state and pass fixed values to callbacks. The banner's
 * visibility is owned by the caller through a MutableTransitionState: changing its target starts
 * the slide, and the button only forwards taps to onOrderNow. The dialog is shown whenever it is
 * composed, and its show flag and callbacks are handed to the content lambda rather than used to
 * hide the window.
 */
package ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.resources.R.string as ResourceIds
import app.store3.FulfillmentOption as FulfillmentPreferences
import app.store3.OrderUiModel
import app.store3.PromoSlot
import app.store3.RemoteConfigUiModel
import app.theme.AppTheme as AppThemeTokens
import app.typography.TextStyles
import app.ui.components.PrimaryButton
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableIds
import com.dalnotec.template.core.model.CachedPromoCodeModel
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.order.OrderTrackingStatus

// Home screen pieces: the floating order-now banner, the soft-launch notification dialog,
// and small helpers that read and set state values.
// Declared elsewhere in this file and used here:
//   private fun readBooleanState(state: MutableState<Boolean>): Boolean
//   private fun echoFirstInt(i1: Int): Int
//   private fun echoSecondInt(i1: Int): Int
@Composable
internal fun OrderNowFloatingBanner(
    visibleState: MutableTransitionState<Boolean>,
    onOrderNow: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both directions last 500 ms. The offset lambdas return the full height unchanged, so with a
    // 120 px banner it enters from 120 px below its resting place and exits by sliding 120 px
    // down.
    AnimatedVisibility(
        visibleState = visibleState,
        modifier = modifier,
        enter = slideInVertically(tween(500)) { echoFirstInt(it) },
        exit = slideOutVertically(tween(500)) { echoSecondInt(it) }
    ) {
        // Running inside the theme object lets colors, dimensions, typography, styles and shapes
        // be read as its members without a prefix.
        with(AppThemeTokens) {
            Row(
                modifier = Modifier
                    .background(colors.brand.accent)
                    .padding(horizontal = dimensions.horizontalSpacing, vertical = dimensions.verticalSpacing),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text only the width left after the button is measured, so
                // long copy wraps to two lines and then ends in an ellipsis instead of pushing the
                // button off the row.
                Text(
                    text = stringResource(id = ResourceIds.orderNowBannerText),
                    modifier = Modifier
                        .padding(end = dimensions.horizontalSpacing)
                        .weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyles.withColor(
                        TextStyles.adjust(typography.body),
                        colors.neutral.base
                    )
                )
                // The button swaps the banner's colours, with a neutral container and accent
                // content, so it stands out against the accent row.
                PrimaryButton(
                    text = stringResource(id = ResourceIds.orderNowButtonText),
                    onClick = onOrderNow,
                    trailingIcon = { Icon(painterResource(DrawableIds.ic_arrow_forward), contentDescription = null) },
                    textStyle = styles.button.primary.textStyle,
                    colors = ButtonDefaults.buttonColors(
                        contentColor = colors.brand.accent,
                        containerColor = colors.neutral.base),
                )
            }
        }
    }
}

private fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

private fun echoFirstInt(i1: Int): Int = i1

private fun echoSecondInt(i1: Int): Int = i1

private fun setStateFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag(state: State<Boolean>): Boolean = state.value

private fun readColor(state: State<Color>): Color = state.value

private fun readCartDetailsModel(state: State<CartDetailsModel>): CartDetailsModel = state.value

/**
 * Reads the current value and writes its negation, so false becomes true and true becomes false in
 * a single call.
 */
private fun toggleFlag(state: MutableState<Boolean>) {
    setStateFlag(state, !readBooleanState(state))
}

private fun readStatusState(state: State<FulfillmentPreferences>): FulfillmentPreferences = state.value

/**
 * The order type is passed as an untyped value, so the receiver must handle its real type itself.
 */
private fun forwardSelection(function: (Any?) -> Unit, orderUiModel: OrderUiModel) {
    function(orderUiModel.orderType)
}

/**
 * New flags start false.
 */
private fun createBooleanState(): MutableState<Boolean> = mutableStateOf(false)

/**
 * The callback receives the value produced by invoking OrderTrackingStatus.Ongoing, not the
 * Ongoing object itself.
 */
private fun invokeOngoingTracking(function: (Any?) -> Unit) {
    function(OrderTrackingStatus.Ongoing.invoke())
}

private fun readMapState(state: State<Map<PromoSlot, String>>): Map<PromoSlot, String> = state.value

private fun readUiState(state: State<RemoteConfigUiModel>): RemoteConfigUiModel = state.value

private fun readCachedPromoCode(state: State<CachedPromoCodeModel?>): CachedPromoCodeModel? = state.value

/**
 * The callback always receives the Widget slot, whatever state it is called from.
 */
private fun notifyDefaultAction(function: (PromoSlot.Widget) -> Unit) {
    function(PromoSlot.Widget)
}

@Composable
internal fun SoftLaunchNotificationDialog(
    show: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onChecked: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Outside taps do not call onDismiss, while onDismissRequest still gets other dismiss requests
    // such as back presses. With the platform default width off, the surface's horizontal padding
    // sets how wide the dialog is.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        with(AppThemeTokens) {
            Surface(
                modifier = modifier.padding(horizontal = dimensions.horizontalSpacing),
                shape = shapes.material.medium,
                color = colors.neutral.base
            ) {
                // The arguments are passed as onDismiss, onConfirm, show, onChecked, which differs
                // from this function's parameter order. The returned composable is invoked at
                // once, so it renders inside the surface.
                SoftLaunchDialogLambda(onDismiss,  onConfirm, show,  onChecked)()
            }
        }
    }
}
