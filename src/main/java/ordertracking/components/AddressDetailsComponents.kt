/*
 * Draws a bordered, full-width card showing an order's address: a one-line title, a spacing gap,
 * then delivery details for Delivery orders and pickup details for every other order type. Phone
 * taps from either branch reach the caller's onClickPhone as the model's store phone number, while
 * a directions callback is handed on only in the pickup branch.
 */
package ordertracking.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources.R.string as ResourceIds
import app.store3.OrderDetailsUiModel
import app.store3.OrderType
import app.theme.AppTheme as AppDimensionsInstance
import app.theme3.RensavelTheme
import app.typography.TextStyles
import ui.components.DeliveryAddressDetails
import ui.components.PickupAddressDetails

@Composable
internal fun AddressDetails(
    orderDetailsUiModel: OrderDetailsUiModel,
    onClickPhone: (String) -> Unit,
    onClickGetDirections: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so its size and padding sit outside the border; the
    // vertical padding follows the border and so lies inside it, while the horizontal inset is set
    // on each child instead.
    Column(
        modifier = modifier
            .border(
                1.dp,
                AppDimensionsInstance.colors.neutral.border,
                AppDimensionsInstance.shapes.materialShapes.medium
            )
            .padding(vertical = AppDimensionsInstance.dimensions.cardVerticalPadding)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = AppDimensionsInstance.dimensions.contentSpacing)
        ) {
            // One line with an ellipsis keeps a long localized title from making the card taller.
            Text(
                text = stringResource(ResourceIds.addressDetailsTitle),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyles.withColor(
                    TextStyles.heading(AppDimensionsInstance.typography.labelStyle),
                    AppDimensionsInstance.colors.neutral.textPrimary
                )
            )

        }
        Spacer(modifier = Modifier.height(AppDimensionsInstance.dimensions.contentSpacing))
        // Delivery Address
        if (orderDetailsUiModel.orderType == OrderType.Delivery) {
            // Each phone tap is routed through onDeliveryAddressClick, so the number sent out
            // comes from orderDetailsUiModel.
            DeliveryAddressDetails(
                orderDetailsUiModel,
                onClickPhone = { onDeliveryAddressClick(onClickPhone, orderDetailsUiModel) },
                modifier = Modifier.padding(horizontal = AppDimensionsInstance.dimensions.contentSpacing)
            )
        } else {
            // Any order type other than Delivery lands here, and only this branch receives
            // onClickGetDirections.
            PickupAddressDetails(
                orderDetailsUiModel,
                onClickPhone = { onPickupAddressClick(onClickPhone, orderDetailsUiModel) },
                onClickGetDirections = onClickGetDirections,
                modifier = Modifier.padding(horizontal = AppDimensionsInstance.dimensions.contentSpacing)
            )
        }
    }
}

@Preview(
    showBackground = true
)
@Composable
private fun AddressDetailsPreview() = RensavelTheme {

}

/**
 * Reads storePhoneNumber inside a with scope on the model and passes it to the callback;
 * onPickupAddressClick below does the same, so both branches report the store's number.
 */
private fun onDeliveryAddressClick(
    onClick: (String) -> Unit, orderDetailsUiModel: OrderDetailsUiModel
) {
    with(orderDetailsUiModel) {
        onClick(storePhoneNumber)
    }
}

private fun onPickupAddressClick(
    onClick: (String) -> Unit, orderDetailsUiModel: OrderDetailsUiModel
) {
    with(orderDetailsUiModel) {
        onClick(storePhoneNumber)
    }
}
