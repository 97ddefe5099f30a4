/*
 * Compose helpers for the home screen: an account-deleted dialog, a notification action for the
 * app bar, and small handlers that open links or update screen state. Dialog and sheet visibility
 * and the chosen order-history entry live in MutableState holders passed in by the caller, so
 * writes here trigger recomposition wherever those holders are read. Click handlers forward to
 * callbacks or open a model's targetUrl through the context.
 */
package ui.home

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme3.AppSizes
import app.home.carousel.HomeCarouselUiModel
import app.store3.DealUiModel
import app.store3.OrderHistoryUiModel
import app.store3.OrderUiModel
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme
import app.ui.components.NotificationBadge
import ui.components.VerticalButtonDialog
import ui.components.VerticalButtonDialogDefaults
import app.util.openUrl

/**
 * Forwards the id unchanged, so the callback receives exactly the id that was clicked.
 */
private fun selectCategory(onCategoryClick: (String) -> Unit, categoryId: String) {
    onCategoryClick(categoryId)
}

@Composable
internal fun AccountDeletedDialog(
    onConfirm: () -> Unit
) {
    // Closing the dialog and pressing its single button both run onConfirm, so the caller sees one
    // outcome however the user dismisses it.
    val body = stringResource(ResourceIds.accountDeletedMessage)
    val okText = stringResource(ResourceIds.okLabel)

    VerticalButtonDialog(
        title = "",
        message = body,
        primaryButtonText = okText,
        onClose = onConfirm,
        primaryButtonOnClick = onConfirm,
        styles = VerticalButtonDialogDefaults
            .styles()
            .copy(
                titleSpacing = PaddingValues(horizontal = AppTheme.dimensions.horizontalPadding),
                closeIcon = DrawableIds.closeIcon
            )
    )
}

/**
 * Stacks the notification icon and an optional badge inside a fixed 40dp-tall box; the icon's
 * drawable changes with hasNotifications.
 */
@Composable
fun AppBarActions(
    hasNotifications: Boolean,
    onClickNotification: () -> Unit,
    onClickCustomerService: () -> Unit, // not used here
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.height(40.dp)
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.Top
        ) {
            // Modifier order matters: clip comes before clickable, so the ripple is circular, and
            // padding comes after it, so the padded area also responds to taps.
            Image(
                painter = painterResource(
                    if (hasNotifications) DrawableIds.notificationActiveIcon else DrawableIds.notificationIcon
                ),
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable { onClickNotification() }
                    .padding(AppTheme.dimensions.iconPadding)
                    .size(AppSizes.iconSize)
            )
        }

        // Drawn after the row, so the Box places the badge on top of the icon, shifted by the
        // badge offset and the icon padding.
        if (hasNotifications) {
            NotificationBadge(
                modifier = Modifier.padding(
                    start = AppTheme.dimensions.badgeOffset,
                    top = AppTheme.dimensions.iconPadding
                )
            )
        }

    }
}

private fun handleItemClick(handler: HomeItemHandler, item: OrderUiModel) {
    handler.onItemClick(item)
}

internal fun openCarouselItem(context: Context, homeCarouselUiModel: HomeCarouselUiModel) {
    // Opens the carousel item's target URL through the context's openUrl extension.
    context.openUrl(homeCarouselUiModel.targetUrl)
}

/**
 * Returns the current list; when called during composition this read makes the caller recompose
 * when the state changes.
 */
private fun <T> listValue(state: State<List<T>>): List<T> = state.value

internal fun openDeal(context: Context, dealUiModel: DealUiModel) {
    context.openUrl(dealUiModel.targetUrl)
}

private fun closeDialogAndRun(action: () -> Unit, dialogVisible: MutableState<Boolean>) {
    // The flag is cleared before action runs, so the dialog is already hidden even if action
    // throws or opens another dialog.
    dialogVisible.value = false
    action()
}

private fun closeDialog(dialogVisible: MutableState<Boolean>) {
    // Only sets the flag to false, so calling it while the dialog is already hidden has no effect.
    dialogVisible.value = false
}

// Stores the chosen value and hides the sheet it was picked from.
private fun selectAndClose(
    selection: MutableState<OrderHistoryUiModel?>,
    sheetVisible: MutableState<Boolean>,
    value: OrderHistoryUiModel
) {
    selection.value = value
    sheetVisible.value = false
}
