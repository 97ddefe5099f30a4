/*
 * Shows one past order as a fixed-size, bordered card row. A weighted left column holds the order
 * details, and a right column holds the total price and a reorder button. Every shown string comes
 * already formatted from a single OrderHistoryUiModel, so this code only lays the strings out and
 * applies theme styles. Clicks leave the card through two callbacks. A card click passes the order
 * id, and the reorder button calls its callback with no arguments. A private preview renders the
 * card inside the theme with sample data.
 */
package ui.home

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources.R.string as ResourceIds
import app.store3.OrderHistoryUiModel
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.typography.TextStyles
import app.theme.withColor
import app.ui.components.SecondaryButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableIds
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * Holds no state of its own, and the caller decides what each click does. The model's id may be
 * null. A card click still forwards that null, but a reorder tap is dropped. The caller's modifier
 * comes first in the chain, so anything it adds is applied before the border, size and clip below.
 */
@Composable
fun OrderHistoryItem(
    orderHistoryUiModel: OrderHistoryUiModel,
    onClick: (String?) -> Unit,
    onClickReorder: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. The border and the clip use the same medium shape, so the
    // outline follows the rounded corners. The clip comes before clickable, which keeps the click
    // ripple inside that shape. Padding comes after clickable, so the padded edge is tappable too.
    // The size is fixed, so longer text is cut with an ellipsis rather than growing the card.
    Row(
        modifier = modifier
            .border(
                1.dp,
                AppTheme2.colors.neutral().border(),
                AppTheme2.shapes.material().medium
            )
            .size(AppSizes.orderHistoryItemWidth(), AppSizes.orderHistoryItemHeight())
            .clip(AppTheme2.shapes.material().medium)
            .clickable {
                // Forwards the id as it is, including null, so the receiver must accept a null id.
                onClick.invoke(orderHistoryUiModel.id)
            }
            .padding(AppTheme2.dimensions.itemPadding()),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // * Menu orderHistoryDetails
        Column(
            modifier = Modifier
                .padding(end = AppTheme2.dimensions.itemPadding())
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Menu Name
            Text(
                modifier = Modifier.weight(1f),
                text = orderHistoryUiModel.title,
                style = TextStyles.semiBold(AppTheme2.typography.itemTitle())
                    .withColor(
                        AppTheme2.colors.neutral().textPrimary()
                    ),
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Quantity and add-ons
            Text(
                modifier = Modifier.padding(bottom = AppTheme2.dimensions.lineSpacing()),
                text = orderHistoryUiModel.formattedQuantity,
                style = TextStyles.regular(AppTheme2.typography.itemDetail())
                    .withColor(
                        AppTheme2.colors.neutral().textSecondary()
                    ),
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Like every detail line, the store name is kept to one line with an ellipsis. The
            // left column's weight gives it only the width left over once the price column has
            // been measured.
            Text(
                modifier = Modifier.padding(bottom = AppTheme2.dimensions.lineSpacing()),
                text = orderHistoryUiModel.storeName,
                style = TextStyles.regular(AppTheme2.typography.itemDetail()).withColor(
                    AppTheme2.colors.neutral().textSecondary()
                ),
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Order date and time
            Text(
                text = orderHistoryUiModel.formattedOrderCreatedDateTime,
                style = TextStyles.regular(AppTheme2.typography.itemDetail()).withColor(
                    AppTheme2.colors.neutral().textSecondary()
                ),
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // * Price and Re-Order button
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {

            // Menu Price
            Text(
       modifier = Modifier.weight(1f),
                text = orderHistoryUiModel.formattedTotalCost,
                style = TextStyles.semiBold(AppTheme2.typography.itemPrice())
                    .withColor(
                        AppTheme2.colors.neutral().textPrimary()
                    ),
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Reorder button, only acts when the order has an id
            SecondaryButton(
                text = stringResource(ResourceIds.reorder),
                onClick = {
                    if (orderHistoryUiModel.id != null) {
                        // Runs only when the id is non-null. The callback takes no arguments, so
                        // the caller identifies the order through whatever its lambda captures.
                        onClickReorder.invoke()
                    }
                },
                buttonStyle = AppTheme2.styles.button.secondary(),
                leadingIcon = { Icon(painterResource(DrawableIds.ic_sandwich), null, tint = AppTheme2.colors.iconColors.tint) },
            )

        }
    }
}


/**
 * Used by the IDE tooling only. Being private keeps it out of the module's API.
 */
@Preview
@Composable
private fun OrderHistoryItemPreview() {
    // The theme wrapper and the Surface give the preview themed colors and a background instead of
    // defaults.
    RensavelTheme {
        Surface {
            // The empty lambdas make both clicks do nothing. The fixed date and time keep the
            // preview output the same on every render.
            OrderHistoryItem(
                OrderHistoryUiModel("1", "Spicy Chicken Burger", "Example Foods Metro Manila", "storeId", null, LocalDateTime.of(2023, 1, 12, 15, 30, 45), BigDecimal(1200.5), 12),
                {},
                {},
            )
        }
    }
}
