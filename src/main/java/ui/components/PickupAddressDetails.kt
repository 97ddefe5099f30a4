/*
 * Shows the pickup part of an order's details: a location icon beside a column with the order
 * type, the store name with an optional call button, and the store address, then a get-directions
 * link under that row. All text comes from one OrderDetailsUiModel, and the composable keeps no
 * state of its own; taps go straight to the two callbacks from the caller. The caller's modifier
 * applies only to the top row, so the link button's padding is set apart from it.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.store3.OrderDetailsUiModel
import app.theme.AppTheme
import app.theme.withColor
import app.theme.normal as withSize
import app.theme.normal as withWeight
import app.ui.components.LinkButton

@Composable
fun PickupAddressDetails(
    orderDetailsUiModel: OrderDetailsUiModel,
    onClickPhone: () -> Unit,
    onClickGetDirections: (destinationLatLng: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.rowSpacing),
            verticalAlignment = Alignment.Top,
        ) {
            Image(painter = painterResource(DrawableIds.ic_location_pickup), contentDescription = null)

            Column {
                // A null order type formats an empty argument into the sentence rather than
                // skipping the line.
                Text(
                    text = stringResource(ResourceIds.order_to_arrive_at, orderDetailsUiModel.orderType?.localizedName ?: ""),
                    style = AppTheme.typography.body.withWeight().withColor(AppTheme.colors.text.primary)
                )
                Row(modifier = Modifier
                    .padding(top = AppTheme.dimensions.verticalSpacing)
                    .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    // Weight 1f gives the name whatever width the call button leaves, and the
                    // single-line ellipsis keeps long names from pushing the button off the row.
                    Text(
                        text = orderDetailsUiModel.storeName,
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTheme.typography.title.withSize().withColor(AppTheme.colors.text.secondary)
                    )
                    // A number that is empty or only whitespace removes the call button entirely,
                    // so no call action is offered without a number.
                    if (orderDetailsUiModel.storePhoneNumber.isNotBlank()) {
                        IconButton(
                            onClick = onClickPhone,
                            modifier = Modifier
                                .padding(AppTheme.dimensions.verticalSpacing)
                                .size(AppSizes.iconButtonSize),
                            content = { Icon(painterResource(DrawableIds.ic_phone_call), null) }
                        )
                    }
                }
                // When pickup details or the address is null, an empty line still appears with its
                // top padding.
                Text(
                    text = orderDetailsUiModel.pickupDetailsUiModel?.storeAddress.orEmpty(),
                    style = AppTheme.typography.body.withWeight().withColor(AppTheme.colors.text.secondary),
                    modifier = Modifier.padding(top = AppTheme.dimensions.verticalSpacing)
                )
            }
        }
        LinkButton(
            text = stringResource(ResourceIds.get_directions),
            onClick = { orderDetailsUiModel.pickupDetailsUiModel?.storeAddress?.let { onClickGetDirections(it) } },
            modifier = Modifier.padding(start = AppTheme.dimensions.startPadding, top = AppTheme.dimensions.verticalSpacing),
            buttonStyle = AppTheme.styles.linkButton.regular,
            trailingIcon = {
                Icon(painterResource(DrawableIds.ic_arrow_forward), null)
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PickupAddressDetailsPreview() {
    RensavelTheme {
        val orderDetailsUiModel: OrderDetailsUiModel = getOrderDetailsUiModel()
        // The callbacks are passed by position and do nothing, so taps in the preview have no
        // effect.
        PickupAddressDetails(orderDetailsUiModel = orderDetailsUiModel, {}, { })
    }
}
