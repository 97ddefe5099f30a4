/*
 * Draws a tab strip framed by a divider above and below, with an optional slot in the same row
 * before the tabs. The caller's colors replace the selected, unselected and background colors of
 * the default tab bar style, while the items, the selection callback and the selected index go
 * straight to AppScrollableTabBar. The preview renders the sample bar from
 * ScrollableTabBarSingletons inside RensavelTheme.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.ui.components.AppScrollableTabBar
import app.ui.components.AppScrollableTabBarDefaults

/**
 * The default content is a shared empty lambda, so by default the row holds only the tab bar.
 */
@Composable
fun ScrollableTabBar(
    items: List<String>,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    colors: ScrollableTabBarDefaults.Colors = ScrollableTabBarDefaults.colors(),
    content: @Composable RowScope.() -> Unit = ScrollableTabBarSingletons.rowContent,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(color = AppTheme2.colors.neutral.divider)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme2.colors.surface.base),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Whatever content emits sits before the tabs, vertically centered, on the row's
            // surface background.
            content()
            // Only these three style colors are overridden; every other style value comes from
            // AppScrollableTabBarDefaults.styles().
            AppScrollableTabBar(
                items = items,
                onTabSelected = onTabSelected,
                style = AppScrollableTabBarDefaults.styles()
                    .copy(
                        selectedColor = colors.selectedColor,
                        unselectedColor = colors.defaultColor,
                        backgroundColor = colors.backgroundColor,
                    ),
                selectedTabIndex = selectedIndex,
            )
        }
        HorizontalDivider(color = AppTheme2.colors.neutral.divider)
    }
}

@Preview
@Composable
private fun ScrollableTabBarPreview() {
    RensavelTheme(content = ScrollableTabBarSingletons.previewContent)
}
