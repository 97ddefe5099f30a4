/*
 * Renders a sheet that lists pickup-type labels, one row per list entry, below a header with a
 * close button and a centered title. The caller owns the selection. The sheet only reads
 * selectedIndex to style the matching row, and it reports taps through onSelectPickupType with
 * that row's index. The highlight therefore moves only when the caller passes a new index back in.
 * The private Header and PickupItem composables are stacked in a Column, and the rows sit in a
 * LazyColumn.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds

/**
 * Bottom sheet with centered header title and full-width pickup-type rows.
 *
 * Receives [pickupTypes], [selectedIndex], and [onSelectPickupType] as parameters.
 */
@Composable
fun PickupTypesBottomSheet(
    pickupTypes: List<String>,
    selectedIndex: Int,
    onSelectPickupType: (Int) -> Unit,
    onClickClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The shape is clipped before the background is drawn, so the surface color follows the
    // sheet's rounded outline. Swapping the two modifiers would paint square corners.
    val shape = AppTheme.shapes.bottomSheet
    Column(
        modifier = modifier
            .clip(shape)
            .background(AppTheme.colors.surface.base)
            .padding(bottom = AppTheme.dimensions.sheetBottom),
    ) {
        Header(onClickClose = onClickClose)
        LazyColumn {
            // A row is marked only when its index equals selectedIndex. A value outside the list,
            // such as -1, leaves every row unmarked.
            itemsIndexed(pickupTypes) { index, pickupType ->
                val onClick: () -> Unit = remember(onSelectPickupType, index) { { onSelectPickupType(index) } }
                PickupItem(
                    label = pickupType,
                    selected = selectedIndex == index,
                    onClick = onClick,
                )
            }
        }
    }
}

@Composable
private fun Header(onClickClose: () -> Unit) {
    Column {
        // The Box spans the full width, so the title is centered on the whole sheet rather than on
        // the space left beside the close button.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions.medium),
        ) {
            IconButton(onClick = onClickClose, modifier = Modifier.size(AppSizes.iconButtonSize)) {
                Icon(
                    painter = painterResource(DrawableIds.close),
                    contentDescription = stringResource(ResourceIds.close),
                    tint = AppTheme.colors.icon.base,
                )
            }
            Text(
                text = stringResource(ResourceIds.sheetTitle),
                modifier = Modifier.align(Alignment.Center),
                style = AppTheme.typography.title.bold()
                    .withColor(AppTheme.colors.text.primary),
            )
        }
        HorizontalDivider(color = AppTheme.colors.text.divider)
    }
}

@Composable
private fun PickupItem(label: String, selected: Boolean, onClick: () -> Unit) {
    Column {
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(AppTheme.dimensions.medium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The weight makes the label take all remaining width, which pushes the check icon to
            // the row's end. The selected row gets bold primary text, and the others get regular
            // secondary text.
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.body
                    .let { if (selected) it.bold() else it.regular() }
                    .withColor(
                        if (selected) AppTheme.colors.text.primary else AppTheme.colors.text.secondary
                    ),
            )
            // The mark is drawn only for the selected row. Its null contentDescription leaves it
            // out of accessibility announcements.
            if (selected)
                Icon(
                    painter = painterResource(DrawableIds.selectedMark),
                    contentDescription = null,
                    modifier = Modifier.padding(start = AppTheme.dimensions.iconGap),
                    tint = AppTheme.colors.accent.base,
                )
        }
        // Row dividers are inset by the same horizontal padding as the row content. The header
        // divider spans the full width.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.medium),
            color = AppTheme.colors.text.divider,
        )
    }
}

/**
 * The preview shows four sample labels with the first one selected, inside the app theme.
 */
@Preview
@Composable
private fun PickupTypesBottomSheetPreview() = RensavelTheme {
    PickupTypesBottomSheet(
        pickupTypes = listOf(
            "Delivery in 60 min",
            "Deliver ASAP",
            "Pick-up in 5min",
            "Drive-thru in 10min",
        ),
        selectedIndex = 0,
        onSelectPickupType = {},
        onClickClose = {},
    )
}
