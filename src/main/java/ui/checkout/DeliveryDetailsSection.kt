/*
 * Renders the checkout card that shows the delivery time, the store and the destination, with
 * editable address details and delivery instruction under the destination. DeliveryDetailsSection
 * reads its display text from a DeliveryDetailsUiModel and takes the two editable strings as
 * separate parameters. It holds no state of its own. It passes each editable string to the private
 * AddressDetails composable. AddressDetails shows the text with an edit icon when the text is
 * non-empty, and an "add" link otherwise. Every tap, from either block, goes to the caller through
 * the single onUpdateAddressDetails callback.
 */
package ui.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.ui.components.LinkButton
import com.dalnotec.template.core.model.OrderScheduleModel
import ui.components.VerticalDashLine
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor
import app.store3.CheckoutDetailsUiModel

/**
 * Stateless: whatever the caller passes is drawn as-is on every recomposition, and edits only
 * surface as calls to onUpdateAddressDetails for the caller to handle.
 */
@Composable
fun DeliveryDetailsSection(
    deliveryDetailsUiModel: CheckoutDetailsUiModel.DeliveryDetailsUiModel,
    addressDetails: String,
    deliveryInstruction: String,
    onUpdateAddressDetails: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. The background also covers the first padding, the border is
    // drawn inset by spacingMedium, and the second padding keeps the content off the border. Any
    // caller modifier is applied before all of these.
    Column(
        modifier = modifier
            .background(AppTheme2.colors.surfaces.surface)
            .padding(AppTheme2.dimensions.spacingMedium)
            .border(
                width = 1.dp,
                color = AppTheme2.colors.contentColors.outline,
                shape = AppTheme2.shapes.materialShapes.medium,
            )
            .padding(AppTheme2.dimensions.spacingMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.spacingSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the time text beside it.
            Icon(painter = painterResource(DrawableIds.ic_delivery_time), contentDescription = null, modifier = Modifier.size(
                AppSizes.smallIconSize()
            ), tint = AppTheme2.colors.iconColors.tint)
            // weight(1f) gives the text all the width the icon leaves, so a long time string wraps
            // instead of pushing past the card edge.
            Text(text = deliveryDetailsUiModel.formattedDeliveryTime, modifier = Modifier.weight(1f),
                style = regular(AppTheme2.typography.bodySmall).withColor(
                    AppTheme2.colors.contentColors.primary))
        }
        HorizontalDivider(modifier = Modifier.padding(top = AppTheme2.dimensions.spacingMedium),
            color = AppTheme2.colors.contentColors.divider,
        )
        Text(
            text = stringResource(ResourceIds.delivery_details_title),
            modifier = Modifier.padding(top = AppTheme2.dimensions.spacingMedium),
            style = regular(AppTheme2.typography.bodyMedium).withColor(
                AppTheme2.colors.contentColors.primary),
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // IntrinsicSize.Min fixes the row's height to its children's intrinsic height. That
            // bounded height lets the weighted dash line in the left column stretch from under the
            // store icon down to the bottom of the row.
            Row(
                modifier = Modifier
                    .padding(top = AppTheme2.dimensions.spacingMedium)
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.spacingSmall),
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Image(
                        painter = painterResource(DrawableIds.ic_store),
                        contentDescription = null,
                        modifier = Modifier.size(AppSizes.iconSize()),
                    )

                    // The weight lets the line take whatever height the icon leaves in the column.
                    // Its vertical spacingLarge padding leaves a gap at both ends, and the
                    // horizontal padding uses AppSizes.dashLinePadding() as given.
                    VerticalDashLine(color = AppTheme2.colors.contentColors.outline,
                        modifier = Modifier
                            .weight(1f)
                            .padding(PaddingValues(horizontal = AppSizes.dashLinePadding(),
                                vertical = AppTheme2.dimensions.spacingLarge)))
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(stringResource(ResourceIds.store_label),
                        style = bold(AppTheme2.typography.bodyMedium).withColor(
                            AppTheme2.colors.contentColors.secondary))

                    // The bottom padding both separates the store block from the destination row
                    // and adds to the intrinsic row height, so it also lengthens the dash line.
                    Text(text = deliveryDetailsUiModel.storeName,
                        modifier = Modifier.padding(top = AppTheme2.dimensions.spacingLarge, bottom = AppTheme2.dimensions.spacingMedium),
                        style = regular(AppTheme2.typography.labelLarge).withColor(
                            AppTheme2.colors.contentColors.primary))
                }
            }

            // This row has no intrinsic-height constraint or dash line, so nothing is drawn below
            // the destination icon.
            Row(horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.spacingSmall),
                verticalAlignment = Alignment.Top) {
                Image(painter = painterResource(DrawableIds.ic_destination),
                    contentDescription = null,
                    modifier = Modifier.size(AppSizes.iconSize()))
                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    Text(text = stringResource(ResourceIds.destination_label),
                        style = bold(AppTheme2.typography.bodyMedium).withColor(
                            AppTheme2.colors.contentColors.secondary))
                    Text(text = deliveryDetailsUiModel.destinationName,
                        style = regular(AppTheme2.typography.bodyMedium).withColor(
                            AppTheme2.colors.contentColors.primary))
                    Text(text = deliveryDetailsUiModel.destinationAddress,
                        modifier = Modifier.padding(top = AppTheme2.dimensions.spacingLarge),
                        style = bold(AppTheme2.typography.bodyMedium).withColor(
                            AppTheme2.colors.contentColors.primary))
                    // addressDetails is shown when non-empty. An empty string switches this block
                    // to the "add address details" link.
                    AddressDetails(address = addressDetails,
                        titleResId = ResourceIds.address_details_title,
                        linkTextResId = ResourceIds.add_address_details,
                        onClick = onUpdateAddressDetails,
                        modifier = Modifier.padding(top = AppTheme2.dimensions.spacingSmall),
                    )
                    // Like the block above, this one calls onUpdateAddressDetails, so the callback
                    // alone does not say which of the two blocks was tapped.
                    AddressDetails(
                        address = deliveryInstruction,
                        titleResId = ResourceIds.delivery_instruction_title,
                        linkTextResId = ResourceIds.add_delivery_instruction,
                        onClick = onUpdateAddressDetails,
                        modifier = Modifier.padding(top = AppTheme2.dimensions.spacingSmall),
                    )
                }

            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun DeliveryDetailsSectionPreview(
    @PreviewParameter(CardParamProvider::class) cardValue: CardParamProvider.CardValue,
) {
    RensavelTheme {
        CheckoutDetailsUiModel.DeliveryDetailsUiModel(
            storeName = "Sample Branch",
            destinationName = "Home",
            destinationAddress = "100 Example Street, Sample District, Example City",
            orderSchedule = OrderScheduleModel.Asap,
            estimatedTimeInMinutes = 21,
        )
        // The sample model is never rendered; the preview content always fails here.
        throw NullPointerException()
    }
}

/**
 * Chooses what to show only by address.isNotEmpty(). For example, "" shows the link text from
 * linkTextResId. A single space " " counts as non-empty, so it shows a blank line with the edit
 * icon and no link.
 */
@Composable
private fun AddressDetails(
    titleResId: Int,
    linkTextResId: Int,
    address: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacedBy(spacingLarge) puts a fixed gap between the title row and whichever body, text or
    // link, is shown below it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.spacingLarge),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.spacingLarge),
        ) {
            Text(
                text = stringResource(titleResId),
                style = regular(AppTheme2.typography.bodyMedium).withColor(
                    AppTheme2.colors.contentColors.primary,
                ),
            )

            // The edit icon appears only when there is text to edit. With empty text, the link
            // button below is the only control that fires onClick, so each state offers exactly
            // one way to trigger the callback.
            if (address.isNotEmpty()) {
                IconButton(
                    onClick = onClick,
                    modifier = Modifier.size(AppSizes.iconSize())
                ) {
                    // The icon has no content description, so the button's purpose is not
                    // announced by accessibility services.
                    Icon(
                        painter = painterResource(DrawableIds.ic_edit),
                        contentDescription = null,
                    )
                }
            }
        }


        // Repeats the same check as the edit icon, so the header and the body always agree on
        // which state is shown.
        if (address.isNotEmpty()) {
            Text(
                text = address,
                style = bold(AppTheme2.typography.bodyMedium).withColor(
                    AppTheme2.colors.contentColors.secondary,
                ),
            )
        } else {
            // Let the link button shrink below the minimum touch target size.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // defaultMinSize(minWidth = 1.dp) overrides the button's default minimum width, so
                // it can be as narrow as its text. The copied style's zero padding and
                // linkButtonHeight() let the link sit flush with the title text's start edge.
                LinkButton(
                    text = stringResource(linkTextResId),
                    onClick = onClick,
                    modifier = Modifier.defaultMinSize(minWidth = 1.dp),
                    buttonStyle = AppTheme2.styles.linkButton.buttonStyle()
                        .copy(
                            height = AppSizes.linkButtonHeight(),
                            paddingValues = PaddingValues(0.dp),
                            textStyle = AppTheme2.typography.bodyMedium,
                        ),
                )
            }
        }
    }
}
