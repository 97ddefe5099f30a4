/*
 * Draws a horizontally scrolling row of text tabs from a list of titles, with an underline
 * indicator beneath the selected tab. The component keeps no selection state of its own. The
 * caller passes selectedTabIndex and updates it from onTabSelected, as the preview does with a
 * remembered int.
 */
package app.ui.components

import app.util.customTabIndicatorOffset
import app.theme.ComposeTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Tapping a tab only reports its index through onTabSelected. The highlight and indicator move
 * only after the caller passes that index back as selectedTabIndex.
 */
@Composable
fun AppScrollableTabBar(
    items: List<String>,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    style: AppScrollableTabBarDefaults.Styles = AppScrollableTabBarDefaults.styles(),
    selectedTabIndex: Int = 0,
    divider: @Composable () -> Unit = {}
) {
    // Edge padding is zero, so the first tab sits flush with the row's start edge.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = style.backgroundColor,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            if (selectedTabIndex < items.size && selectedTabIndex >= 0) {
                // One tab is emitted per item, so tabPositions has items.size entries. The range
                // check above keeps an index such as -1, or 3 with three items, from indexing past
                // it; in that case no indicator is drawn.
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.customTabIndicatorOffset(
                        currentTabPosition = tabPositions[selectedTabIndex],
                        horizontalInset = style.indicatorPadding
                    ),
                    height = style.indicatorHeight,
                    color = style.selectedColor
                )
            }
        },
        divider = divider
    ) {
        items.forEachIndexed { index, title ->
            val isSelected = index == selectedTabIndex

            Tab(
                selected = isSelected,
                onClick = { onTabSelected(index) },
            ) {
                // Selected and unselected tabs differ in both color and text style, each taken
                // from the style object.
                Text(
                    text = title,
                    modifier = Modifier.padding(style.tabPadding),
                    color = if (isSelected) style.selectedColor else style.unselectedColor,
                    style = if (isSelected) style.selectedTextStyle else style.unselectedTextStyle,
                )
            }
        }
    }
}

@Preview
@Composable
private fun ScrollableTabBarPreview() {
    ComposeTheme {
        val items = listOf("Popular", "Now Playing", "Upcoming")
        // The selection lives in remembered state so that taps in an interactive preview move the
        // indicator.
        var selectedItem by remember { mutableIntStateOf(0) }
        AppScrollableTabBar(
            items,
            selectedTabIndex = selectedItem,
            onTabSelected = { selectedItem = it },
        )
    }
}
