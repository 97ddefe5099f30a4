/*
 * Shows a full-width section with a header above a horizontally scrolling row with one product
 * card per popular item. Each card sends its item id back through the caller's click callback. The
 * preview renders the section inside the app theme.
 */
package ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources.R.string as ResourceIds
import app.store3.HomePopularProductUiModel as PopularProductUiModel
import app.storehours.toFormattedPrice
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import ui.components.VerticalProductCard

@Composable
fun MostPopularList(
    popularItemList: List<PopularProductUiModel>,
    onClickPopularItem: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth()
            .background(AppTheme2.colors.background().main()),
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderSection(
            label = ResourceIds.most_popular_header,
            modifier = Modifier.padding(
                AppTheme2.dimensions.horizontalPadding()
            )
        )
        // Using contentPadding instead of a padding modifier insets the first and last cards while
        // letting cards scroll through the padded edge.
        LazyRow(
            contentPadding = PaddingValues(
                horizontal = AppTheme2.dimensions.horizontalPadding(),
                vertical = 0.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(
                AppTheme2.dimensions.itemSpacing()
            )
        ) {
            // No key is given, so items are tracked by position. A null current or old price is
            // passed as an empty string, and an unavailable item yields a disabled card.
            items(items = popularItemList) { item ->
                VerticalProductCard(
                    imageUrl = item.imageUrl,
                    title = item.title,
                    modifier = Modifier.width(AppSizes.productCardWidth()),
                    onClick = { onClickPopularItem(item.id) },
                    price = item.currentPrice?.toFormattedPrice() ?: "",
                    originalPrice = item.oldPrice?.toFormattedPrice() ?: "",
                    isEnabled = item.isAvailable
                )

            }
        }
    }
}

@Preview
@Composable
private fun MostPopularListPreview() {
    RensavelTheme {
        // The empty list means the preview shows only the header above an empty row. The click
        // lambda ignores the id.
        MostPopularList(
            popularItemList = listOf(),
            onClickPopularItem = { _ -> }
        )
    }

}
