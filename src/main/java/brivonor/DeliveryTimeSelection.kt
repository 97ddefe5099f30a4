/*
 * Shows a delivery-time picker: a title and a description, then either a scrollable radio-style
 * list of schedules or a no-schedule message when the list is empty. Each row checks itself
 * against the caller's selected schedule with isSameSchedule, which decides its text style and
 * whether a check icon appears. Clicks only go to onClickItem, so the caller owns the selection
 * and must pass a new selectedSchedule for the highlight to move. The preview feeds provider data
 * through the same composable inside a theme.
 */
package brivonor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.storehours.toDisplayText
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.theme.semiBold as emphasized
import app.typography.isSameSchedule
import app.theme.normal as regular
import app.theme.withColor
import com.dalnotec.template.core.model.OrderScheduleModel
import ecommerce.menu.store.NoScheduleAvailable

/**
 * Displays a list of delivery time options with selection functionality.
 *
 * @param selections List of available delivery schedules
 * @param selectedSchedule Currently selected schedule
 * @param onClickItem Callback when a schedule is selected
 * @param modifier Modifier for the root composable
 * @param enabled Whether the selection is enabled
 */
@Composable
fun DeliveryTimeSelection(
    selections: List<OrderScheduleModel>,
    selectedSchedule: OrderScheduleModel,
    onClickItem: (OrderScheduleModel) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The caller's modifier is applied first and fillMaxWidth is then chained onto it, so the
    // header and the list always span the full width.
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(ResourceIds.deliveryTimeTitle),
            modifier = Modifier.padding(
                start = AppTheme.dimensions.horizontalPadding,
                top = AppTheme.dimensions.verticalPadding,
                end = AppTheme.dimensions.horizontalPadding
            ),
            style = AppTheme.typography.title.emphasized().withColor(AppTheme.colors.textColors.selectedText)
        )

        // The description has no bottom padding of its own, so the gap below it comes from the
        // spacer or from each row's vertical padding.
        Text(
            text = stringResource(ResourceIds.deliveryTimeDescription),
            modifier = Modifier.padding(
                start = AppTheme.dimensions.horizontalPadding,
                top = AppTheme.dimensions.spacing,
                end = AppTheme.dimensions.horizontalPadding
            ),
            style = AppTheme.typography.title.regular().withColor(AppTheme.colors.textColors.regularText)
        )

        // An empty list never builds a LazyColumn; the spacer stands in for the top gap that the
        // rows' padding would otherwise give.
        if (selections.isEmpty()) {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.verticalPadding))
            NoScheduleAvailable(
                modifier = Modifier
                    .padding(
                        horizontal = AppTheme.dimensions.horizontalPadding
                    )
            )
        } else {
            // fillMaxHeight(0.7f) keeps the list to 70% of the available height, leaving room
            // around it and scrolling when there are more rows. selectableGroup lets accessibility
            // services announce the rows as one radio group.
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight(0.7f)
                    .fillMaxWidth()
                    .selectableGroup(),
            ) {
                // itemsIndexed is used rather than items because the index is needed for the
                // divider check.
                itemsIndexed(
                    items = selections
                ) { index, schedule ->
                    val isSelected = selectedSchedule.isSameSchedule(schedule)
                    // A selected row gets the emphasized selected-item style, and every other row
                    // gets the regular item style.
                    val style =
                        if (isSelected) AppTheme.typography.itemSelected.emphasized()
                            .withColor(AppTheme.colors.textColors.selectedText)
                        else AppTheme.typography.itemRegular.regular()
                            .withColor(AppTheme.colors.textColors.regularText)

                    // When disabled, the row is drawn at half opacity and selectable ignores taps,
                    // but the current selection is still shown. The click passes the row's own
                    // schedule object, not selectedSchedule.
                    Box(
                        modifier = Modifier
                            .alpha(if (enabled) 1f else 0.5f)
                            .selectable(
                                selected = isSelected,
                                enabled = enabled,
                                role = Role.RadioButton,
                                onClick = { onClickItem(schedule) }
                            )
                            .fillMaxWidth()
                            .padding(horizontal = AppTheme.dimensions.horizontalPadding)
                    ) {
                        // The text sits at the row's start, and its vertical padding sets the
                        // row's height.
                        Text(
                            text = schedule.toDisplayText(),
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(vertical = AppTheme.dimensions.verticalPadding),
                            style = style
                        )
                        if (isSelected) {
                            // contentDescription is null because the selected state is already
                            // exposed through the selectable semantics on the row.
                            Icon(
                                painter = painterResource(DrawableIds.selectedIcon),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.CenterEnd),
                                tint = AppTheme.colors.iconColors.checkIcon
                            )
                        }

                        // No divider below the last item
                        if (index < selections.lastIndex) {
                            // With three schedules, lastIndex is 2, so dividers are drawn under
                            // rows 0 and 1 only. The divider is aligned to the bottom of the Box
                            // rather than placed in a column.
                            HorizontalDivider(
                                modifier = Modifier.align(Alignment.BottomCenter)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * One preview is rendered for each data set the provider yields.
 */
@Preview(showBackground = true)
@Composable
private fun DeliveryTimeSelectionPreview(
    @PreviewParameter(provider = DeliveryTimeSelectionPreviewProvider::class) data: DeliveryTimeSelectionPreviewProvider.PreviewParameterData
) {
    RensavelTheme {
        // The no-op click means the previewed selection never changes.
        DeliveryTimeSelection(
            selections = data.selections,
            selectedSchedule = data.selectedSchedule,
            onClickItem = {},
            enabled = true
        )
    }
}
