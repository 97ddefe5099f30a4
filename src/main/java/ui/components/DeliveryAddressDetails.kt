/*
 * Renders an order's store and delivery-address block as two stacked rows, each led by an icon.
 * The first row puts the store icon above a dashed vertical line that stretches to the height of
 * the store text column, then shows the store name with a contact button when a phone number
 * exists. The second row shows the delivery address, or placeholder text when the order has no
 * delivery details, and adds the optional detail and instruction lines only when they hold
 * non-blank text. Phone taps go out through onClickPhone, and the composable keeps no state of its
 * own.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.store3.OrderDetailsUiModel
import app.store3.UiOrderStatus
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor
import app.theme.AppTheme

/**
 * Everything drawn comes from orderDetailsUiModel. The modifier parameter applies only to the
 * outer column, not to the inner rows.
 */
@Composable
fun DeliveryAddressDetails(
    orderDetailsUiModel: OrderDetailsUiModel,
    onClickPhone: () -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // IntrinsicSize.Min makes the row take the height of its tallest child, which is the store
        // text column. The weighted dash line in the icon column then fills exactly that height;
        // without it, weight(1F) would have no bounded height to divide.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(space = AppTheme.dimensions.spacingMedium),
            verticalAlignment = Alignment.Top
        ) {
            // This icon column has no fixed height. Its dash line takes all the space left below
            // the icon through weight(1F), inset by AppSizes.dashLineInset on both sides and by
            // spacingSmall above and below.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(id = DrawableIds.icon_tdc_ch),
                    contentDescription = null,
                    modifier = Modifier.size(AppSizes.iconSize),
                )
                // Dashed line linking the store icon to the delivery address icon below
                VerticalDashLine(
                    AppTheme.colors.content.divider,
                    Modifier
                        .weight(1F)
                        .padding(
                            PaddingValues(
                                horizontal = AppSizes.dashLineInset,
                                vertical = AppTheme.dimensions.spacingSmall
                            )
                        )
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = ResourceIds.store_details_title),
                    style = AppTheme.typography.body.bold()
                        .withColor(AppTheme.colors.content.secondary)
                )
                // The spacingLarge bottom padding sets the gap before the delivery row. Because of
                // IntrinsicSize.Min on the parent row, this padding also lengthens the dash line
                // beside it.
                Row(
                    modifier = Modifier
                        .padding(top = AppTheme.dimensions.spacingSmall, bottom = AppTheme.dimensions.spacingLarge)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1F) gives the name only the width left after the phone button. A long
                    // name is therefore cut to one line with an ellipsis instead of pushing the
                    // button out of the row.
                    Text(
                        text = orderDetailsUiModel.storeName,
                        modifier = Modifier.weight(1F),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.subtitle.regular()
                            .withColor(AppTheme.colors.content.primary)
                    )
                    // A blank or whitespace-only phone number hides the button entirely, leaving
                    // the name alone in the row.
                    if (orderDetailsUiModel.storePhoneNumber.isNotBlank()) {
                        // The button only forwards the click to onClickPhone and never reads the
                        // phone number itself. The caller must therefore act on the number from
                        // its own copy of the order.
                        IconButton(
                            modifier = Modifier
                                .padding(all = AppTheme.dimensions.spacingSmall)
                                .size(AppSizes.iconButtonSize),
                            content = { Icon(painter = painterResource(id = DrawableIds.icon_contacts), contentDescription = null) },
                            onClick = onClickPhone
                        )
                    }
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = DrawableIds.icon_tdc_rc),
                contentDescription = null,
                modifier = Modifier.size(AppSizes.iconSize),
            )
            Column(
                modifier = Modifier.padding(start = AppTheme.dimensions.spacingMedium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = ResourceIds.delivery_address_title),
                    style = AppTheme.typography.body.bold()
                        .withColor(AppTheme.colors.content.secondary)
                )

                // A null deliveryDetailsUiModel means the order has no address, so only the
                // placeholder is shown, in the tertiary colour. The else branch below reads
                // deliveryDetailsUiModel without its own null check and relies on this test.
                if (orderDetailsUiModel.deliveryDetailsUiModel == null) {
                    Text(
                        text = stringResource(id = ResourceIds.no_delivery_address),
                        modifier = Modifier
                            .padding(top = AppTheme.dimensions.spacingSmall),
                        style = AppTheme.typography.subtitle.regular()
                            .withColor(AppTheme.colors.content.tertiary)
                    )
                } else {
                    // The address name is limited to one line with an ellipsis, while the
                    // description below wraps freely.
                    Text(
                        text = orderDetailsUiModel.deliveryDetailsUiModel.deliveryAddressName,
                        modifier = Modifier
                            .padding(top = AppTheme.dimensions.spacingSmall),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.body.regular()
                            .withColor(AppTheme.colors.content.primary)
                    )
                    Text(
                        text = orderDetailsUiModel.deliveryDetailsUiModel.deliveryAddressDescription,
                        modifier = Modifier
                            .padding(top = AppTheme.dimensions.spacingSmall),
                        style = AppTheme.typography.body.bold()
                            .withColor(AppTheme.colors.content.primary)
                    )

                    // Both values may be null. Reading them into locals lets each one be tested
                    // once and then used inside its own block.
                    val buildingStreetInfo = orderDetailsUiModel.deliveryDetailsUiModel.deliveryAddressDetails
                    val otherInstructions = orderDetailsUiModel.deliveryDetailsUiModel.deliveryAddressDeliveryInstruction

                    // isNullOrBlank skips null, empty and whitespace-only values. For example, a
                    // value of "  " produces no line at all.
                    if (!buildingStreetInfo.isNullOrBlank()) {
                        Text(
                            text = buildingStreetInfo ?: "",
                            modifier = Modifier
                                .padding(top = AppTheme.dimensions.spacingSmall),
                            style = AppTheme.typography.body.bold()
                                .withColor(AppTheme.colors.content.secondary)
                        )
                    }
                    // The instructions are passed as a format argument to the
                    // delivery_instructions string resource. The wording around them therefore
                    // comes from the resource, not from the model.
                    if (!otherInstructions.isNullOrBlank()) {
                        Text(
                            text = stringResource(
                                id = ResourceIds.delivery_instructions,
                                otherInstructions ?: ""
                            ),
                            modifier = Modifier
                                .padding(top = AppTheme.dimensions.spacingSmall),
                            style = AppTheme.typography.body.bold()
                                .withColor(AppTheme.colors.content.secondary)
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview renders the component once for each sample from PreviewSampleProviderA, as a
 * completed delivery order built from that sample's product list. The !! throws if
 * PreviewOrderDetailsUiModelSample.delivery returns null, which makes that preview fail to render.
 */
@Preview(showBackground = true)
@Composable
private fun DeliveryAddressDetailsPreview(
    @PreviewParameter(
        PreviewSampleProviderA::class
    ) previewSample: PreviewSampleProviderA.PreviewSampleA
) {
    RensavelTheme {
        DeliveryAddressDetails(
            orderDetailsUiModel = PreviewOrderDetailsUiModelSample.delivery(
                orderStatus = UiOrderStatus.CompletedStatus,
                lineItems = previewSample.productsList
            )!!,
            onClickPhone = {}
        )
    }
}
