/*
 * Shows a titled row of delivery dates to choose from, with each item showing a weekday or the
 * today label above a short date. The caller owns the selection by passing the dates, the selected
 * index and a callback that receives the tapped index, and this composable keeps no state of its
 * own. An empty list shows a no-schedule message in place of the row. When disabled, the row is
 * drawn at half opacity and taps are not passed on to the caller.
 */
package brivonor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.ui.components.AppHorizontalSelectableGroup
import app.ui.components.AppHorizontalSelectableGroupDefaults
import app.theme3.RensavelTheme
import app.resources.R.string as ResourceIds
import ecommerce.menu.store.NoScheduleAvailable
import app.theme.AppTheme
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor
import util.formatDate
import util.formatDayOfWeek
import util.isToday
import java.time.LocalDate

/**
 * selectedIndex is handed unchanged to the selectable group. A new selection shows only after the
 * caller updates it in response to onClickItem and recomposes.
 */
@Composable
fun DeliveryDateSelection(
    selections: List<LocalDate>,
    selectedIndex: Int,
    onClickItem: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(ResourceIds.deliveryDateTitle),
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.contentPadding),
            style = AppTheme.typography.titleStyle.bold().withColor(AppTheme.colors.group.title)
        )

        Spacer(Modifier.height(AppTheme.dimensions.smallSpace))

        // With no dates there is nothing to select, so the message replaces the whole group rather
        // than showing an empty row.
        if (selections.isEmpty()) {
            NoScheduleAvailable(
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.contentPadding)
            )
        } else {
            // The group is given selections.size as its item count, and itemContent looks up each
            // date by the index it receives.
            AppHorizontalSelectableGroup(
                selectionCount = selections.size,
                selectedIndex = selectedIndex,
                onClickItem = if (enabled) onClickItem else null,
                itemContent = { index, contentColor, containerModifier ->
                    val selectionDate = selections[index]
                    Column(
                        modifier = containerModifier
                            .padding(horizontal = AppTheme.dimensions.smallSpace, vertical = AppTheme.dimensions.mediumSpace),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val day = selectionDate.dayOfWeek.formatDayOfWeek()
                        // The "dd MMM" pattern puts a two-digit day before a short month name.
                        val date = selectionDate.formatDate("dd MMM")
                        // Only the first item may show the today label, and only if its date is
                        // today. If today's date sits at index 1, that item still shows its
                        // weekday name. Both texts take contentColor from the group, so they
                        // switch to the selected colours along with the item.
                        Text(
                            text = if (index == 0 && selectionDate.isToday()) stringResource(ResourceIds.today) else day,
                            style = AppTheme.typography.dayStyle.bold().withColor(contentColor)
                        )
                        Text(
                            text = date,
                            style = AppTheme.typography.dateStyle.regular().withColor(contentColor)
                        )
                    }
                },
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpace),
                contentPadding = PaddingValues(horizontal = AppTheme.dimensions.contentPadding),
                styles = AppHorizontalSelectableGroupDefaults.styles().copy(
                    contentColor = AppTheme.colors.group.content,
                    borderColor = AppTheme.colors.group.border,
                    backgroundColor = AppTheme.colors.group.background,
                    selectedContentColor = AppTheme.colors.selectedGroup.content,
                    selectedBorderColor = AppTheme.colors.selectedGroup.content,
                    selectedBackgroundColor = AppTheme.colors.selectedGroup.background,
                ),
                modifier = Modifier
                    .alpha(if (enabled) 1f else 0.5f)
                    .fillMaxWidth()
            )
        }
    }
}

@Preview
@Composable
private fun DeliveryDateSelectionPreview(
    @PreviewParameter(DeliveryDatePreviewProvider::class) previewData: DeliveryDatePreviewProvider.DeliveryDatePreviewData?
) {
    RensavelTheme {
        Surface {
            throw NullPointerException()
        }
    }
}
