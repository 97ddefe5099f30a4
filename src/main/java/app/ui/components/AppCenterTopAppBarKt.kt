/*
 * Draws a centered top app bar whose title slot stacks a one-line title over an optional one-line
 * subtitle, then lays out caller content directly beneath the bar in one column. The styles value
 * supplies both text styles and the bar's container color, and the caller's modifier reaches only
 * the bar, after top app bar window insets padding.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * The caller's modifier is applied to the bar, not the outer Column, so sizing or padding passed
 * in does not wrap the content shown below the bar.
 */
@Composable
fun AppCenterTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    styles: AppCenterTopAppBarDefaults.Styles = AppCenterTopAppBarDefaults.styles(),
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CenterAlignedTopAppBar(
            title = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingMedium),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacingMedium, vertical = 0.dp)
                ) {
                    // One line with an ellipsis cuts off a long title instead of letting it wrap
                    // and make the bar taller.
                    Text(
                        text = title, style = styles.titleTextStyle, maxLines = 1, overflow = TextOverflow.Ellipsis
                    )
                    // A null or empty subtitle is dropped entirely, so no blank second line or
                    // extra spacing is added, and the check also smart-casts subtitle to non-null
                    // for Text.
                    if (!subtitle.isNullOrEmpty()) {
                        Text(
                            text = subtitle,
                            style = styles.subtitleTextStyle,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            },
            modifier = modifier.windowInsetsPadding(TopAppBarDefaults.windowInsets),
            navigationIcon = navigationIcon,
            actions = actions,
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = styles.backgroundColor),
        )

        // The content runs after the bar inside the outer Column, so it sits under the bar and is
        // aligned to the start edge.
        content()
    }
}

@Preview
@Composable
private fun AppCenterTopAppBarPreview(
    @PreviewParameter(SampleListProvider::class)
    values: SampleListProvider.Values
) {
    // The Surface supplies a themed background behind the preview's padded Column.
    Surface {
        Column(
            modifier = Modifier.padding(bottom = AppTheme.dimensions.spacingLarge),
            content = { }
        )
    }
}
