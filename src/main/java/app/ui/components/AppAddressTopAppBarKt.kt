/*
 * Renders a top app bar whose first row holds optional leading content, a tappable block with a
 * title over a subtitle-and-address line, and optional trailing content, with an optional action
 * slot placed below that row. Colors, text styles, padding and the empty-address placeholder all
 * come from the styles object. Taps on the title-and-address block call
 * onClickDeliveryPreferences, with quick repeat taps dropped. A preview renders the bar inside the
 * app theme for each value the preview parameter provider supplies.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.resources.R.string as StringIds
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.ui.components.AppAddressPreviewProvider.AppAddressPreviewParameter

/**
 * leadingContent and trailingContent default to null, which keeps the styled side padding;
 * actionSlot defaults to an empty lambda, and passing null omits it.
 */
@Composable
public fun AppAddressTopAppBar(
    title: String,
    address: String,
    onClickDeliveryPreferences: () -> Unit,
    modifier: Modifier = Modifier,
    styles: AppAddressTopAppBarDefaults.Styles = AppAddressTopAppBarDefaults.styles(),
    subtitle: String? = null,
    addressSlot: @Composable () -> Unit = {},
    actionSlot: @Composable (() -> Unit)? = {},
    leadingContent: (@Composable RowScope.() -> Unit)? = null,
    trailingContent: (@Composable RowScope.() -> Unit)? = null,
) {
    // The insets padding comes before the background, so the background fills only the area inside
    // the top app bar window insets.
    Column(
        modifier = modifier
            .windowInsetsPadding(TopAppBarDefaults.windowInsets)
            .background(styles.backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The styled start or end padding is dropped on a side that has slot content, so that
        // content can reach the edge. For example, a leading icon gives the row a start padding of
        // 0.dp while the end keeps the style's end padding.
        val padding = styles.padding
        val start = if (leadingContent == null) {
            // Start and end are resolved for the current layout direction, so in right-to-left
            // layouts start means the right edge.
            padding.calculateStartPadding(LocalLayoutDirection.current)
        } else {
            0.dp
        }
        val end = if (trailingContent == null) {
            padding.calculateEndPadding(LocalLayoutDirection.current)
        } else {
            0.dp
        }

        // Top and bottom padding always come from the style, whatever slots are given.
        Row(
            modifier = Modifier.padding(
                start = start,
                top = padding.calculateTopPadding(),
                end = end,
                bottom = padding.calculateBottomPadding(),
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Disables the minimum interactive component size for the slot content.
            if (leadingContent != null) {
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    leadingContent()
                }
            }

            // The clip comes before the clickable, so the click indication is drawn inside the
            // extra-small shape. The weight takes all row width left after the leading and
            // trailing slots.
            Column(
                modifier = Modifier
                    .clip(AppTheme.shapes.materialShapes.extraSmall)
                    .weight(1f)
                    .composed {
                        // composed gives each use of this modifier its own remembered timestamp.
                        // It starts at 0, so the first tap is always accepted.
                        var lastClickTime by remember { mutableLongStateOf(0L) }
                        clickable(enabled = true) {
                            // Ignores clicks that come within 500 ms of the previous accepted one.
                            val now = System.currentTimeMillis()
                            // Accepted taps are at least 500 ms apart. For example, taps at 1000,
                            // 1300 and 1500 ms: the first is accepted, the second is dropped (300
                            // < 500), and the third is accepted (500 after 1000).
                            if (now - lastClickTime >= 500L) {
                                lastClickTime = now
                                onClickDeliveryPreferences()
                            }
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = styles.titleColor,
                    style = styles.titleStyle,
                )
                Row(
                    modifier = Modifier.padding(vertical = AppTheme.dimensions.contentVerticalPadding),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.contentSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null or empty subtitle hides both the subtitle and its divider, so the
                    // address starts the line.
                    if (!subtitle.isNullOrEmpty()) {
                        Text(
                            text = subtitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            color = styles.addressColor,
                            style = styles.addressStyle,
                        )
                        Text(
                            text = stringResource(id = StringIds.address_title_divider),
                            color = styles.addressTitleDividerColor,
                            style = styles.addressStyle,
                        )
                    }
                    // An empty address shows the style's placeholder instead of a blank line.
                    val t = address.ifEmpty { styles.addressPlaceholder }
                    // With addressFillAvailableSpace false, the weight lets the text shrink and
                    // ellipsize but not grow, so addressSlot sits right after the text. With it
                    // true, the text fills the space and pushes addressSlot to the row's end.
                    Text(
                        text = t,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        color = styles.addressColor,
                        style = styles.addressStyle,
                        modifier = Modifier.weight(1f, fill = styles.addressFillAvailableSpace),
                    )
                    // addressSlot sits inside the clickable block, so taps on it that it does not
                    // consume also reach the click handler.
                    addressSlot()
                }
            }

            // Disables the minimum interactive component size for the slot content.
            if (trailingContent != null) {
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    trailingContent()
                }
            }
        }
        // The action slot lies outside the padded row, so it gets the full bar width with no
        // styled padding.
        actionSlot?.invoke()
    }
}

/**
 * Only title, address and subtitle come from the parameter; every other argument keeps its
 * default.
 */
@Preview
@Composable
private fun AppAddressTopAppBarPreview(
    @PreviewParameter(AppAddressPreviewProvider::class) state: AppAddressPreviewParameter,
) {
    ComposeTheme {
        Surface {
            AppAddressTopAppBar(
                title = state.title,
                address = state.address,
                subtitle = state.subtitle,
                onClickDeliveryPreferences = {},
            )
        }
    }
}
