/*
 * Helpers for a product detail screen's modifier picker, plus a banner shown when the product is
 * already in the cart. Selecting an item first reports the group id and item to a callback, then
 * writes the item into shared selection state. The other helpers hand a measured layout width to
 * integer state and decide whether an item may be chosen from four availability conditions. The
 * banner shows a title, a quantity, the product name and a link button that calls the given
 * handler.
 */
package ui.productdetails

import app.ui.components.LinkButton
import app.theme3.AppSizes
import app.store3.ProductDetailUiModel.Modifier as ModifierGroupUiModel
import app.resources.R.string as ResourceIds
import app.theme.AppTheme
import app.typography.TextStyles
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.dalnotec.template.core.model.TimeBoundStatus
import com.dalnotec.template.core.model.isAvailable

/**
 * Overwrites the selection with the given item, so any composable reading state.value gets the new
 * item on its next recomposition.
 */
internal fun storeItem(
    state: MutableState<ModifierGroupUiModel.Item?>,
    item: ModifierGroupUiModel.Item,
) {
    state.value = item
}

private fun intValue(value: Int): Int = value

/**
 * The callback runs before the item is stored, so while onSelected executes the state still holds
 * the previous selection; only after it returns does state hold item.
 */
internal fun onItemSelected(
    onSelected: (String, ModifierGroupUiModel.Item) -> Unit,
    group: ModifierGroupUiModel,
    state: MutableState<ModifierGroupUiModel.Item?>,
    item: ModifierGroupUiModel.Item,
) {
    onSelected(group.id, item)
    storeItem(state, item)
}

// Stores the measured width in pixels.
internal fun updateImageBannerWidth(
    widthPx: MutableState<Int?>,
    coordinates: LayoutCoordinates,
) {
    // coordinates.size.width is the measured width of the layout node in pixels, handed on to
    // writeIntegerState.
    writeIntegerState(widthPx, coordinates.size.width)
}

/**
 * All four conditions must hold, and the && chain stops at the first false one. For example, an
 * available item in an enabled, open group with itemAvailable false returns false.
 */
internal fun isItemEnabled(
    isDisabled: Boolean,
    status: TimeBoundStatus,
    itemAvailable: Boolean,
    item: ModifierGroupUiModel.Item,
): Boolean = item.isAvailable && !isDisabled && status.isAvailable() && itemAvailable

@Composable
private fun ProductAlreadyInCartBanner(
    productName: String,
    quantity: Int,
    onClick: () -> Unit,
) {
    val accentColor = AppTheme.colors.highlight().subtle()
    val maxWidth = AppTheme.dimensions.maxWidth()
    val bannerShape = AppTheme.shapes.materialShapes().medium

    // The first padding lies outside the background and gives an outer margin. The last padding
    // insets the content within the shaped background.
    Column(
        modifier = Modifier
            .padding(start = maxWidth, top = AppTheme.dimensions.topPadding(), end = maxWidth)
            .background(accentColor, bannerShape)
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimensions.horizontalPadding(), vertical = AppTheme.dimensions.spacing())
    ) {
        Text(
            text = stringResource(ResourceIds.product_already_in_cart_title),
            style =
                TextStyles.withColor(
                    TextStyles.bold(
                        style = AppTheme.typography.captionSmall(),
                    ),
                    AppTheme.colors.neutral().strong(),
                ),
        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacerHeight()))
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A quantity of 3 renders as "3x".
            Text(
                text = "${quantity}x",
                style =
                    TextStyles.withColor(
                        TextStyles.bold(
                            style = AppTheme.typography.captionSmall(),
                        ),
                        AppTheme.colors.brand().strong(),
                    ),
            )
            // weight(1f) gives the name the space left after the quantity and the link button. A
            // long name is cut to one line with an ellipsis, so the link stays visible.
            Text(
                text = productName,
                style =
                    TextStyles.withColor(
                        TextStyles.medium(
                            style = AppTheme.typography.captionSmall(),
                        ),
                        AppTheme.colors.neutral().muted(),
                    ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            LinkButton(
                text = stringResource(ResourceIds.product_already_in_cart_link),
                onClick = onClick,
                textStyle = AppTheme.typography.button(),
            )
        }
    }
}
