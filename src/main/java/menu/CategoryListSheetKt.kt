/*
 * Renders a sheet listing string categories with one row highlighted by position. The caller owns
 * the selection: the sheet only reads selectedIndex and reports taps and closing through
 * callbacks, so a new highlight appears only after the caller recomposes it with a new index.
 * Padding and text styles come from CategoryListSheetDefaults, and the top bar and check icon are
 * replaceable slots whose defaults use app resources.
 */
package menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.ComposeTheme
import app.ui.components.BottomSheetAppBar
import app.resources.R.string as AppStrings
import app.resources.R.drawable as DrawableResources

/**
 * Default slot values may read earlier parameters: the default icon is tinted with the selected
 * text color, so it follows any custom styles. A custom topBar replaces the default one, which is
 * the only place onClickClose is wired.
 */
@Composable
fun CategoryListSheet(
    items: List<String>,
    selectedIndex: Int,
    onClickClose: () -> Unit,
    onClickItem: (Int) -> Unit,
    modifier: Modifier = Modifier,
    styles: CategoryListSheetDefaults.Styles = CategoryListSheetDefaults.styles(),
    topBar: @Composable () -> Unit = {
        BottomSheetAppBar(
            title = stringResource(AppStrings.title),
            onClickClose = onClickClose,
        )
    },
    icon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableResources.checkIcon),
            contentDescription = null,
            tint = styles.selectedItemTextStyle.color,
        )
    },
) {
    Column(
        modifier = modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        topBar()

        LazyColumn {
            // Rows are matched by position, so duplicate strings stay distinct, and an index
            // outside 0 until items.size, such as -1, highlights nothing. No key is given, so each
            // row's identity is its position.
            itemsIndexed(items) { i, item ->
                val selected = selectedIndex == i
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Reports the position, not the text, so the caller must resolve it
                            // against the same list it passed in.
                            onClickItem(i)
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier
                            .padding(styles.itemPadding),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Weight 1f gives the text all width the icon leaves, so long names wrap
                        // instead of pushing the check off the row.
                        Text(
                            text = item,
                            modifier = Modifier.weight(1f),
                            style = if (selected) {
                                styles.selectedItemTextStyle
                            } else {
                                styles.unselectedItemTextStyle
                            },
                        )

                        // Marks the currently selected category
                        if (selected) {
                            icon()
                        }
                    }

                    // Drawn under every row, including the last.
                    HorizontalDivider()
                }
            }
        }
    }
}

@Preview
@Composable
private fun CategoryListSheetPreview(
    @PreviewParameter(PreviewProviderBase::class)
    previewValue: PreviewProviderBase.PreviewValue,
) = ComposeTheme {
    Surface {
        // Items and selected index come from each value PreviewProviderBase supplies, giving one
        // preview per value.
        val args = previewValue.value
        CategoryListSheet(
            items = args.listOfItems,
            selectedIndex = args.selectedIndex,
            onClickClose = {},
            onClickItem = {},
        )
    }
}
