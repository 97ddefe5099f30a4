/*
 * Shows a home-screen section with a header row, made of a title and a "view all" link, above a
 * horizontally scrolling row of order history cards. The caller supplies the list of order history
 * models and three callbacks. Clicks on a card, on its reorder action or on the link are passed
 * straight up to those callbacks, so the composable holds no state of its own.
 */
package ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.string as ResourceIds
import app.store3.OrderHistoryUiModel
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.typography.TextStyles
import app.ui.components.LinkButton

@Composable
fun OrderHistoryList(
    orderHistoryUiModels: List<OrderHistoryUiModel>,
    onClickItem: (storeId: String) -> Unit,
    onClickReorder: (OrderHistoryUiModel) -> Unit,
    onClickViewAll: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // `with(AppTheme2)` puts the theme's `colors`, `dimensions` and `typography` in scope, so the
    // code below reads them without a prefix.
    with(AppTheme2) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(colors.background.main)
                .padding(
                    vertical = dimensions.sectionPadding(),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The outer column already pads top and bottom. This row adds side padding and a
            // bottom gap between the header and the cards.
            Row(
                modifier = Modifier.padding(
                    start = dimensions.sectionPadding(),
                    end = dimensions.sectionPadding(),
                    bottom = dimensions.sectionPadding(),
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                HeaderSection(
                    ResourceIds.orderHistoryTitle,
                    modifier = Modifier.weight(1f),
                )
                LinkButton(
                    text = stringResource(ResourceIds.viewAll),
                    onClick = onClickViewAll,
                    textStyle = TextStyles.toLinkStyle(typography.label()),
                )
            }

            LazyRow(
                contentPadding = PaddingValues(horizontal = dimensions.sectionPadding()),
                horizontalArrangement = Arrangement.spacedBy(dimensions.itemSpacing()),
            ) {
                items(
                    items = orderHistoryUiModels,
                    itemContent = { outContent ->
                        OrderHistoryItem(
                            orderHistoryUiModel = outContent,
                            onClick = { storeId -> storeId?.let { onClickItem(it) } },
                            onClickReorder = { onClickReorder(outContent) },
                        )
                    },
                )
            }
        }
    }
}

@Preview
@Composable
private fun OrderHistoryListPreview() = RensavelTheme {
    // With an empty list, the preview shows only the header row above an empty scrolling row.
    OrderHistoryList(
        orderHistoryUiModels = emptyList(),
        onClickItem = {},
        onClickReorder = {},
        onClickViewAll = {},
    )
}
