/*
 * Renders a titled header row, with an optional view-all link, above a horizontally scrolling
 * strip of category cards. A tapped card passes its item id up through onClickCategoryItem. A
 * single width state, filled in from the cards' measured layout, feeds back into every card's
 * image URL on the next composition.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.brand.CategoryUiModel
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.typography.resizeImageUrl
import app.theme.underlined
import app.ui.components.LinkButton
import app.ui.components.AppCategoryItemCard
import app.resources.R.string as Strings

/**
 * The list is shown as given, with no filtering or sorting, and both callbacks are forwarded
 * without any handling here.
 */
@Composable
fun CategoryItemList(
    categoryItemList: List<CategoryUiModel>,
    onClickCategoryItem: (id: String) -> Unit,
    onClickViewAll: () -> Unit,
    modifier: Modifier = Modifier,
    showViewAll: Boolean = true,
) {
    // Measured card width, used to request a suitably sized image.
    var width by remember { mutableStateOf<Int?>(null) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface.color)
            .padding(bottom = AppTheme.dimensions.spacingMedium)
    ) {
        // The title gets weight(1f), so it takes all the width left after the link button, which
        // pushes the button to the end of the row.
        Row(
            modifier = Modifier.padding(AppTheme.dimensions.spacingMedium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            HeaderSection(Strings.headerTitle, Modifier.weight(1f))
            // When showViewAll is false, only the title is drawn and onClickViewAll is never
            // attached to anything.
            if (showViewAll) {
                LinkButton(
                    text = stringResource(Strings.viewAll),
                    onClick = onClickViewAll,
                    textStyle = AppTheme.typography.labelLarge.underlined()
                )
            }
        }
        // An empty categoryItemList still draws the header, followed by an empty strip.
        LazyRow(
            contentPadding = PaddingValues(horizontal = AppTheme.dimensions.spacingMedium),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingMedium)
        ) {
            // No key is passed, so items are identified by position rather than by category id.
            items(items = categoryItemList) { item ->
                AppCategoryItemCard(
                    imageUrl = item.imageUrl.resizeImageUrl(width),
                    title = item.name,
                    onClick = { onClickCategoryItem(item.id) },
                    modifier = Modifier.onGloballyPositioned {
                        // Every card writes into the same width variable, so the last card
                        // positioned sets it. On first composition, width is still null and
                        // resizeImageUrl receives null. Once a pixel width is stored, the state
                        // change recomposes the row and rebuilds the URLs. Storing an equal value
                        // again triggers no further recomposition, because mutableStateOf compares
                        // values structurally by default.
                        width = it.size.width
                    }
                )
            }
        }
    }
}

@Preview
@Composable
private fun CategoryItemListPreview() {
    RensavelTheme {
        // Only the required arguments are passed, so showViewAll keeps its default of true and the
        // link appears in the preview.
        CategoryItemList(
            categoryItemList = listOf(
                CategoryUiModel("1", 1, "", "name1", "", 0, emptyList()),
                CategoryUiModel("2", 2, "", "name2", "", 0, emptyList()),
                CategoryUiModel("3", 3, "", "name3", "", 0, emptyList()),
                CategoryUiModel("4", 4, "", "name4", "", 0, emptyList()),
                CategoryUiModel("5", 5, "", "name5", "", 0, emptyList()),
                CategoryUiModel("6", 6, "", "name6", "", 0, emptyList()),
                CategoryUiModel("7", 7, "", "name7", "", 0, emptyList()),
                CategoryUiModel("8", 8, "", "name8", "", 0, emptyList()),
                CategoryUiModel("9", 9, "", "name9", "", 0, emptyList()),
            ),
            onClickCategoryItem = {},
            onClickViewAll = {}
        )
    }
}
