/*
 * Shows a banner for one order in a column: a clickable row with the order's status icon, title
 * and optional description, plus a refresh button for trackable orders. When orderCount is above
 * one, a divider and a second clickable row follow, offering to view the other orders. The caller
 * supplies the three click callbacks, and the enabled flag is passed to the refresh button. A
 * single derived flag, hasMultipleOrders, decides the first row's bottom padding and whether the
 * second section exists.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.ui.components.AppRefreshButton
import app.ui.components.AppRefreshButtonDefaults
import app.store3.OrderUiModel
import app.resources.R
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.theme.normal as bodyStyle
import app.typography.TextStyles.titleStyle
import app.theme.withColor

@Composable
fun OrderNotificationBanner(
    enabled: Boolean,
    orderUiModel: OrderUiModel,
    orderCount: Int,
    onClickBanner: () -> Unit,
    onClickViewAllOrders: () -> Unit,
    onClickRefresh: () -> Unit,
    modifier: Modifier = Modifier
) {
    // True only for two or more orders. For example, 3 gives true, so the top row gets small
    // bottom padding and the extra section appears, while 0 or 1 gives false with medium padding
    // and no extra section.
    val hasMultipleOrders = orderCount > 1
    
    Column(
        modifier = modifier.background(AppTheme.colors.surface.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clickable comes before padding, so the whole padded area, not just the content, calls
        // onClickBanner.
        Row(
            modifier = Modifier
                .clickable(onClick = onClickBanner)
                .padding(
                    start = AppTheme.dimensions.spacingMedium,
                    end = AppTheme.dimensions.spacingMedium,
                    top = AppTheme.dimensions.spacingMedium,
                    bottom = if (hasMultipleOrders) AppTheme.dimensions.spacingSmall else AppTheme.dimensions.spacingMedium
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The icon is drawn only when both the status and its icon are non-null, and its null
            // content description leaves it decorative.
            orderUiModel.uiOrderStatus?.icon?.let { iconResource ->
                Icon(
                    painter = iconResource,
                    contentDescription = null,
                    tint = AppTheme.colors.content.color
                )
            }

            // The weight of 1 makes this column take all width the icon and button leave, which
            // keeps the refresh button at the row's end.
            Column(
                Modifier
                    .padding(
                        start = AppTheme.dimensions.spacingLarge,
                        end = AppTheme.dimensions.spacingSmall
                    )
                    .weight(1F),
                verticalArrangement = Arrangement.spacedBy(
                    AppTheme.dimensions.iconSpacing
                ),
                horizontalAlignment = Alignment.Start
            ) {
                val orderStatus = orderUiModel.uiOrderStatus

                // With no status, an empty title is still laid out, so the column keeps its title
                // line.
                Text(
                    text = orderStatus?.homeLocalizedName ?: "",
                    style = titleStyle(
                        AppTheme.typography.titleSmall
                    ).withColor(
                        color = AppTheme.colors.content.color
                    ),
                )

                // The description line is added only when it is non-null.
                orderUiModel.description?.run {
                    Text(
                        text = this,
                        style = bodyStyle(
                            AppTheme.typography.bodySmall
                        ).withColor(
                            color = AppTheme.colors.content.color
                        ),
                    )
                }

            }

            // Only trackable orders get the refresh button, and the row shrinks to icon and text
            // otherwise.
            if (orderUiModel.isTrackable) {

                // The enabled flag goes straight into isRefreshing, and the default text style is
                // recoloured to the content colour so it matches the title.
                AppRefreshButton(
                    isRefreshing = enabled,
                    styles = AppRefreshButtonDefaults.styles().copy(
                        textStyle = AppRefreshButtonDefaults.styles().textStyle.withColor(
                            color = AppTheme.colors.content.color
                        )
                    ),
                    onClickRefresh = onClickRefresh,
                )
            }
        }

        // Multiple orders indicator
        if (hasMultipleOrders) {
            // The divider is inset by medium spacing on both sides, so it lines up with the rows'
            // horizontal padding.
            HorizontalDivider(
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimensions.spacingMedium
                ),
                color = AppTheme.colors.surface.outline
            )

            // Padding is applied before fillMaxWidth, and clickable comes first of all, so the
            // full-width row calls onClickViewAllOrders anywhere in it.
            Row(
                modifier = Modifier
                    .clickable(onClick = onClickViewAllOrders)
                    .padding(
                        start = AppTheme.dimensions.spacingMedium,
                        end = AppTheme.dimensions.spacingMedium,
                        top = AppTheme.dimensions.spacingSmall,
                        bottom = AppTheme.dimensions.spacingMedium
                    )
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count excludes the order already shown above, so 4 orders produce the string
                // with 3.
                Text(
                    text = stringResource(
                        R.string.view_all_orders_count,
                        orderCount - 1
                    )
                    ,
                    style = titleStyle(AppTheme.typography.bodySmall)
                        .withColor(color = AppTheme.colors.content.color),
                )

                Icon(
                    painter = painterResource(R.drawable.ic_view_all_orders),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        start = AppTheme.dimensions.iconSpacing
                    ),
                    tint = AppTheme.colors.content.color
                )
            }
        }
    }
}

/**
 * The preview renders once at the default width and once at 320 dp wide.
 */
@Preview
@Preview(widthDp = 320)
@Composable
private fun OrderNotificationBannerPreview(
    @PreviewParameter(BasePreviewProvider::class)
    state: BasePreviewProvider.ParameterValues
) {
    RensavelTheme {
        throw NullPointerException()
    }
}
