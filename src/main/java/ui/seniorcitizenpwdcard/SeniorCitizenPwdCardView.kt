/*
 * Renders a selectable card that lists Senior Citizen or PWD ID entries, with edit and delete
 * actions for each entry plus remove-all and add actions. The public view draws a header row with
 * a radio button, the title and a remove-all link, then one private row per entry, and finally an
 * add button. It keeps no state of its own: the list and the selection come from the caller, and
 * every tap goes back through callbacks. Callbacks for a single entry are wrapped so that each row
 * reports the entry it shows.
 */
package ui.seniorcitizenpwdcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.cart.model.GovernmentIdListItem as GovernmentIdItem
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.theme.normal as bodyStyle
import app.theme.semiBold as titleStyle
import app.theme.withColor
import app.ui.components.AppRadioButton
import app.ui.components.LinkButton
import app.ui.components.SecondaryButton

/**
 * Shows the view selected with a single entry; every callback is a no-op, so taps in the preview
 * change nothing.
 */
@Preview(showBackground = true)
@Composable
private fun SeniorCitizenCardViewPreview() {
    RensavelTheme {
        SeniorCitizenPwdCardView(
            title = "Senior citizen ID",
            buttonText = "Add senior citizen ID",
            seniorCitizenPwdCardList = listOf(GovernmentIdItem("SC-1234", "Ana Reyes", "")),
            isSelected = true,
            onClickEdit = {},
            onClickDelete = {},
            onClickRemoveAll = {},
            onClickAddNewCard = {},
            onSelectSeniorCitizenPwdCard = {}
        )
    }
}

/**
 * Displays a single Senior Citizen or PWD card entry.
 */
@Composable
private fun SeniorCitizenPwdCardItem(
    item: GovernmentIdItem,
    onClickEdit: () -> Unit,
    onClickDelete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Every dimension, color and typography lookup in this row comes from this one AppTheme value.
    val theme = AppTheme

    // The whole row calls onClickEdit, so a tap anywhere on the entry starts editing, except on
    // the delete IconButton, which handles its own click.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClickEdit)
            .padding(
                horizontal = theme.dimensions.horizontalPadding(),
                vertical = theme.dimensions.spacing()
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(DrawableIds.cardIcon),
            contentDescription = null,
            tint = theme.colors.icon().tint()
        )

        // weight(1f) gives the text all the width the icon and delete button leave, which pushes
        // the button to the trailing edge; the end padding keeps long names off the button.
        Column(
            modifier = Modifier
                .padding(start = theme.dimensions.contentStartPadding(), end = theme.dimensions.spacing())
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.name,
                style = titleStyle(theme.typography.subtitle()).withColor(theme.colors.neutral.text)
            )

            // The ID number is passed as a format argument to the cardNumber string resource
            // instead of being shown raw.
            Text(
                text = stringResource(ResourceIds.cardNumber, item.idNumber),
                style = bodyStyle(theme.typography.caption()).withColor(theme.colors.neutral.text)
            )
        }

        // This row holds one button, so spacedBy adds no gap until more children are placed in it.
        Row(
            horizontalArrangement = Arrangement.spacedBy(theme.dimensions.spacing()),
            verticalAlignment = Alignment.Top
        ) {
            IconButton(
                onClick = onClickDelete,
                modifier = Modifier.size(AppSizes.iconButtonSize)
            ) {
                Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
            }
        }
    }
}

/**
 * Stateless list card: the caller owns seniorCitizenPwdCardList and isSelected and must pass new
 * values for any change to appear. onClickEdit and onClickDelete receive the tapped entry. With an
 * empty list, only the header, one divider and the add button are drawn.
 */
@Composable
fun SeniorCitizenPwdCardView(
    title: String,
    buttonText: String,
    seniorCitizenPwdCardList: List<GovernmentIdItem>,
    isSelected: Boolean,
    onClickEdit: (GovernmentIdItem) -> Unit,
    onClickDelete: (GovernmentIdItem) -> Unit,
    onClickRemoveAll: () -> Unit,
    onClickAddNewCard: () -> Unit,
    onSelectSeniorCitizenPwdCard: () -> Unit,
    modifier: Modifier = Modifier
) {
    val theme = AppTheme

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = theme.colors.surface().container),
        border = BorderStroke(1.dp, theme.colors.neutral().border())
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The radio button only shows isSelected; tapping it calls
                // onSelectSeniorCitizenPwdCard, and it stays as it is until the caller passes a
                // new value.
                AppRadioButton(
                    selected = isSelected,
                    onClick = onSelectSeniorCitizenPwdCard,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = theme.colors.accent.selected,
                        unselectedColor = theme.colors.neutral.text,
                    )
                )

                // weight(1f) lets the title take the free space, so the remove-all link sits at
                // the trailing end of the header.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    style = titleStyle(theme.typography.subtitle())
                        .withColor(theme.colors.neutral.text)
                )

                // The shared link style is copied with its default color swapped for the theme's
                // error color, so only that color changes. The link is shown even when the list is
                // empty.
                LinkButton(
                    text = stringResource(ResourceIds.removeAll),
                    onClick = onClickRemoveAll,
                    modifier = Modifier.padding(horizontal = theme.dimensions.spacing()),
                    linkColors = theme.styles.linkButton.buttonStyle.colors.link().copy(default = theme.colors.neutral.error),
                    leadingIcon = {
                        Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
                    }
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = theme.dimensions.spacing()),
                color = theme.colors.neutral().divider()
            )

            // Each entry gets lambdas that capture it, so the shared callbacks learn which entry
            // was tapped. A divider follows every entry, including the last one; with two entries
            // that makes three dividers in all, counting the one under the header.
            seniorCitizenPwdCardList.forEach { item ->
                SeniorCitizenPwdCardItem(
                    item = item,
                    onClickEdit = { onClickEdit(item) },
                    onClickDelete = { onClickDelete(item) }
                )

                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = theme.dimensions.spacing()),
                    color = theme.colors.neutral().divider()
                )
            }

            // The add button always comes after the list, whatever the number of entries, and
            // fills the card width within the horizontal padding.
            SecondaryButton(
                text = buttonText,
                onClick = onClickAddNewCard,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = theme.dimensions.horizontalPadding(),
                        vertical = theme.dimensions.spacing()
                    ),
                leadingIcon = {
                    Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                }
            )
        }
    }
}
