/*
 * Shows a bordered address card under a header line, with one or two full-width buttons below the
 * details. The public composable only lays out the header and passes every argument unchanged to
 * the private AddressItem. AddressItem branches on the StoreDistanceInfo subtype twice: once for
 * the extra detail line and once for which callback the primary button fires. The preview renders
 * the public composable with data from AddressDetailsPreviewProvider and passes no callbacks.
 */
package app.brivonor.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.store3.StoreDistanceInfo
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.typography.TextStyles
import app.ui.components.SecondaryButton
import app.util.formatDistance
import ecommerce.menu.store.StoreStatusAndServiceHours

/**
 * Header text sits above the card. Every click callback defaults to null, so a button whose
 * callback is absent does nothing when tapped rather than failing.
 */
@Composable
fun BrivoNorAddressDetails(
    headerText: String,
    addressModel: StoreDistanceInfo,
    primaryButtonText: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    secondaryButtonText: String? = null,
    @DrawableRes secondaryIconRes: Int? = null,
    onPickupClick: ((String) -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    onDeliveryClick: (() -> Unit)? = null,
) {
    // The padding comes after the caller's modifier in the chain, so it insets the content inside
    // whatever size or background the caller has already applied.
    Column(
        modifier =
            modifier.padding(
                horizontal = AppTheme2.dimensions.cardVerticalPadding,
                vertical = AppTheme2.dimensions.pagePadding,
            )
    ) {
        // The header uses the secondary text colour so it reads as a label for the card below it.
        Text(
            text = headerText,
            style =
                TextStyles.withColor(
                    TextStyles.toStyle(AppTheme2.typography.bodyStyle),
                    AppTheme2.colors.textColors.secondary,
                ),
        )
        // The top padding separates the card from the header. All other arguments pass through as
        // given.
        AddressItem(
            addressModel = addressModel,
            primaryButtonText = primaryButtonText,
            iconRes = iconRes,
            modifier = Modifier.padding(top = AppTheme2.dimensions.cardVerticalPadding),
            secondaryButtonText = secondaryButtonText,
            secondaryIconRes = secondaryIconRes,
            onPickupClick = onPickupClick,
            onSecondaryClick = onSecondaryClick,
            onDeliveryClick = onDeliveryClick,
        )
    }
}

/**
 * Draws one preview for each parameter the provider supplies. No callbacks are passed, so the
 * buttons in the preview do nothing.
 */
@Composable
@Preview(showBackground = true)
private fun BrivoNorAddressDetailsPreview(
    @PreviewParameter(AddressDetailsPreviewProvider::class)
    previewParameter: AddressDetailsPreviewProvider.AddressDetailsPreviewParameter
) {
    // Wrapped in RensavelTheme so that the AppTheme2 values read below resolve in the preview.
    RensavelTheme {
        BrivoNorAddressDetails(
            headerText = previewParameter.headerText,
            addressModel = previewParameter.addressModel,
            primaryButtonText = previewParameter.primaryButtonText,
            iconRes = previewParameter.iconRes,
            secondaryButtonText = previewParameter.secondaryButtonText,
            secondaryIconRes = previewParameter.secondaryIconRes,
        )
    }
}

/**
 * The card body. Border is applied before padding, so the 1.dp outline is drawn at the outer edge
 * and the content is inset inside it.
 */
@Composable
private fun AddressItem(
    addressModel: StoreDistanceInfo,
    primaryButtonText: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    secondaryButtonText: String? = null,
    @DrawableRes secondaryIconRes: Int? = null,
    onPickupClick: ((String) -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    onDeliveryClick: (() -> Unit)? = null,
) {
    Column(
        modifier =
            modifier
                .border(
                    width = 1.dp,
                    color = AppTheme2.colors.textColors.border,
                    shape = AppTheme2.shapes.corners.medium,
                )
                .padding(
                    horizontal = AppTheme2.dimensions.cardPadding,
                    vertical = AppTheme2.dimensions.cardVerticalPadding,
                )
    ) {
        // The fixed address icon sits on the left and the text column on the right, separated by
        // smallSpacing.
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.smallSpacing)
        ) {
            // This icon is always DrawableIds.addressIcon. iconRes is used only for the primary
            // button. It has no content description, so accessibility services treat it as
            // decorative.
            Icon(
                painter = painterResource(DrawableIds.addressIcon),
                contentDescription = null,
                tint = AppTheme2.colors.iconColors.tint,
            )
            // Title, address, an optional distance and a subtype-specific line stack here, each
            // one after the title offset by smallSpacing.
            Column {
                Text(
                    text = addressModel.title,
                    color = AppTheme2.colors.textColors.primary,
                    style = TextStyles.toStyle(AppTheme2.typography.boldStyle),
                )
                Text(
                    text = addressModel.address,
                    modifier = Modifier.padding(top = AppTheme2.dimensions.smallSpacing),
                    color = AppTheme2.colors.textColors.primary,
                    style = TextStyles.toTextStyle(AppTheme2.typography.bodyStyle),
                )
                // Shown only when distanceInMeters is non-null. The output of formatDistance is
                // inserted into the distanceFormat string resource.
                addressModel.distanceInMeters?.let { distance ->
                    Text(
                        text =
                            stringResource(
                                ResourceIds.distanceFormat,
                                formatDistance(distance),
                            ),
                        modifier = Modifier.padding(top = AppTheme2.dimensions.smallSpacing),
                        style = TextStyles.withColor(TextStyles.toTextStyle(AppTheme2.typography.bodyStyle), AppTheme2.colors.textColors.secondary)
                    )
                }
                // Pickup entries show store status and service hours only when storeStatus is
                // non-null. Delivery entries always show their remark.
                when (addressModel) {
                    is StoreDistanceInfo.PickupInfo -> {
                        addressModel.storeStatus?.let { statusAndServiceHours ->
                            StoreStatusAndServiceHours(
                                storeStatus = statusAndServiceHours,
                                modifier = Modifier.padding(top = AppTheme2.dimensions.smallSpacing),
                            )
                        }
                    }

                    is StoreDistanceInfo.DeliveryInfo ->{
                        // Unlike the lines above it, the remark has no top padding, so it sits
                        // directly under the previous line.
                        Text(
                            text = addressModel.remark,
                            style = TextStyles.withColor(
                                TextStyles.toTextStyle(AppTheme2.typography.bodyStyle),
                                AppTheme2.colors.textColors.secondary,
                            ),
                        )
                    }
                }

            }
        }

        // The action buttons sit sectionSpacing below the details and are spaced cardPadding
        // apart.
        Column(
            modifier = Modifier.padding(top = AppTheme2.dimensions.sectionSpacing),
            verticalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.cardPadding),
        ) {
            // The primary button's action depends on the subtype. DeliveryInfo calls
            // onDeliveryClick with no argument. PickupInfo passes addressModel.address to
            // onPickupClick.
            SecondaryButton(
                text = primaryButtonText,
                onClick = {
                    when (addressModel) {
                        is StoreDistanceInfo.DeliveryInfo -> onDeliveryClick?.invoke()
                        is StoreDistanceInfo.PickupInfo -> onPickupClick?.invoke(addressModel.address)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        tint = AppTheme2.colors.textColors.primary,
                    )
                },
            )

            // The secondary button appears only when secondaryButtonText is non-null.
            // onSecondaryClick alone decides what it does.
            if (secondaryButtonText != null) {
                SecondaryButton(
                    text = secondaryButtonText,
                    onClick = { onSecondaryClick?.invoke() },
                    modifier = Modifier.fillMaxWidth(),
                    leadingIcon = {
                        secondaryIconRes?.let {
                            // When secondaryIconRes is null, the leading icon slot stays empty but
                            // the button still shows.
                            Icon(
                                painter = painterResource(it),
                                contentDescription = null,
                                tint = AppTheme2.colors.textColors.primary,
                            )
                        }
                    },
                )
            }

        }
    }
}
