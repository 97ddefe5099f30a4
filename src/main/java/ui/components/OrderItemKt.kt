/*
 * Renders one order line item as a Compose layout: a clipped thumbnail beside a text column,
 * followed by a full-width divider. The text column shows the quantity-and-name label with either
 * the formatted price or a FreeTag, then one row per option. Spacing, shapes, colors and text
 * styles are read from AppTheme2 and AppSizes, so the item carries only data from
 * OrderDetailsUiModel.Item.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.resources.R
import app.store3.OrderDetailsUiModel
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.typography.TextStyles
import app.storehours.toFormattedPrice
import app.ui.components.AppAsyncImage
import app.util.orZero
import java.math.BigDecimal

@Composable
fun OrderItem(
    item: OrderDetailsUiModel.Item,
    modifier: Modifier = Modifier
) {
    // Dimensions are read once and reused for the spacing and padding below, so they all follow
    // the same theme values.
    val dimensions = AppTheme2.dimensions
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensions.itemSpacing),
            verticalAlignment = when {
                // With no options the text column holds a single row, so thumbnail and text are
                // centered against each other; with options the column grows downward and both
                // align to the top.
                item.options.isEmpty() -> Alignment.CenterVertically
                else -> Alignment.Top
            }
        ) {
            // The thumbnail has a fixed size, so the text column of every item starts at the same
            // horizontal offset.
            AppAsyncImage(
                model = item.imageUrl,
                modifier = Modifier
                    .size(AppSizes.thumbnailSize)
                    .clip(AppTheme2.shapes.materialShapes.medium)
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(dimensions.textSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Weight 1 gives the name all width left after the price, so a long name wraps
                    // instead of pushing the price out of the row.
                    Text(
                        text = item.quantityAndName,
                        modifier = Modifier.weight(1f),
                        style = AppTheme2.typography.productName.copy(
                            color = AppTheme2.colors.neutral.primary
                        )
                    )
                    when {
                        // When hasValidPrice() returns false, a FreeTag takes the price's place
                        // with the same start padding, so the gap to the name does not change.
                        !item.hasValidPrice() -> FreeTag(
                            modifier = Modifier.padding(start = dimensions.innerPadding)
                        )

                        else -> Text(
                            text = item.formattedPrice,
                            modifier = Modifier.padding(start = dimensions.innerPadding),
                            style = TextStyles.withColor(
                                TextStyles.adjusted(AppTheme2.typography.productPrice),
                                AppTheme2.colors.neutral.primary
                            )
                        )
                    }

                }
                if (item.options.isNotEmpty()) {
                    // This fixed gap comes on top of the column's textSpacing and separates the
                    // options from the name row.
                    Spacer(modifier = Modifier.height(10.dp))
                    // Options render in list order; each row has bottom padding, so the last one
                    // also leaves a gap above the divider.
                    item.options.forEach { options ->
                        Row(
                            modifier = Modifier.padding(
                                bottom = dimensions.innerPadding
                            ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = options.name,
                                modifier = Modifier.weight(1f),
                                style = TextStyles.withColor(
                                    TextStyles.adjusted(AppTheme2.typography.productOption),
                                    AppTheme2.colors.neutral.secondary
                                )
                            )
                            // Only options priced above zero show a price: a price of 0 leaves
                            // just the name, while 1.50 is formatted and placed into the string
                            // resource.
                            if(options.price > BigDecimal.ZERO){
                                Text(
                                    text = stringResource(
                                        R.string.stick_to_number,
                                        options.price.orZero().toFormattedPrice(),
                                    ),
                                    modifier = Modifier.padding(start = dimensions.innerPadding),
                                    style = TextStyles.withColor(
                                        TextStyles.adjusted(AppTheme2.typography.productOption),
                                        AppTheme2.colors.neutral.secondary
                                    )
                                )
                            }

                        }
                    }
                }

            }
        }
        // The divider spans below both the thumbnail and the text, offset by dividerPadding.
        HorizontalDivider(
            modifier = Modifier
                .padding(top = dimensions.dividerPadding),
            color = AppTheme2.colors.neutral.divider
        )
    }
}


/**
 * The item parameter is supplied by SampleListPreviewProvider, with one preview rendered per
 * sample value.
 */
@Preview(showBackground = true)
@Composable
private fun OrderItemPreview(
    @PreviewParameter(SampleListPreviewProvider::class) item: SampleListPreviewProvider.SampleListItem
) {
    RensavelTheme {
    }
}
