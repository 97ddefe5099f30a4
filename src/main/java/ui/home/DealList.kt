/*
 * Renders a full-width home section with a header row above a horizontally scrolling strip of
 * deals. It makes one DealItem for each model, in list order, and each item reports its own model
 * through onClickDealItem.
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
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.string as ResourceIds
import app.store3.DealUiModel
import app.theme.AppTheme
import app.theme3.RensavelTheme

@Composable
internal fun DealList(
    dealUiModels: List<DealUiModel>,
    onClickDealItem: (DealUiModel) -> Unit,
    onClickViewAll: () -> Unit,
    modifier: Modifier = Modifier
) {
    val appTheme = AppTheme
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(appTheme.colors.surface.main)
                .padding(vertical = appTheme.dimensions.paddingSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The large bottom padding is the only gap between the header and the strip. With an empty
        // list, the header still shows above an empty strip.
        Row(
            modifier =
                Modifier.padding(
                    start = appTheme.dimensions.paddingLarge,
                    end = appTheme.dimensions.paddingLarge,
                    bottom = appTheme.dimensions.paddingLarge
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the header all the row width left over.
            HeaderSection(
                label = ResourceIds.DEAL_TITLE,
                modifier = Modifier.weight(1f)
            )
        }
        // Items are composed only as they scroll into view. The content padding insets the first
        // and last items, and spacedBy puts gaps only between items.
        LazyRow(
            contentPadding =
                PaddingValues(
                    horizontal = appTheme.dimensions.paddingLarge
                ),
            horizontalArrangement = Arrangement.spacedBy(appTheme.dimensions.spacing)
        ) {
            items(
                items = dealUiModels,
                itemContent = { DealItem(it, onClickDealItem) }
            )
        }
    }
}

// region Preview

@Preview
@Composable
private fun DealListPreview() {
    RensavelTheme {
        DealList(
            dealUiModels = DealMockData.dealListModel,
            onClickDealItem = { },
            onClickViewAll = { }
        )
    }
}

// endregion
