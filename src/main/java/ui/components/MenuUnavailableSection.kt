/*
 * Draws a tappable section header: a title row with a trailing icon, then a divider. The component
 * keeps no expansion state of its own. The caller passes isExpanded, which only picks the icon
 * drawable, and receives taps through onClickUnavailableHeader, which should flip the flag. The
 * preview renders it collapsed inside RensavelTheme.
 */
package ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.theme.withColor

@Composable
fun MenuUnavailableSection(
    isExpanded: Boolean,
    modifier: Modifier = Modifier,
    onClickUnavailableHeader: () -> Unit,
) {
    // The clickable modifier sits on the outer Column, so taps on the title row and on the divider
    // both reach the callback.
    Column(
        modifier = modifier.clickable { onClickUnavailableHeader() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(AppTheme2.dimensions.contentPadding)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(ResourceIds.str_menu_unavailable),
                style = AppTheme2.typography.sectionTitle.withColor(AppTheme2.colors.text.primary)
            )

            // The weighted spacer takes all the width the text leaves free, so the icon sits at
            // the end of the full-width row.
            Spacer(Modifier.weight(1f))

            // With isExpanded true the drawable is uq_quick_menu_closed, otherwise
            // uq_quick_menu_open. Color.Unspecified applies no tint, so the drawable keeps its own
            // colors.
            Icon(
                painter = painterResource(
                    if (isExpanded) DrawableIds.uq_quick_menu_closed else DrawableIds.uq_quick_menu_open
                ),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }

        // The divider gets the same horizontal contentPadding as the row, so its ends line up with
        // the row's content.
        HorizontalDivider(
            modifier = Modifier.padding(
                horizontal = AppTheme2.dimensions.contentPadding
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MenuUnavailableSectionPreview() {
    RensavelTheme {
        MenuUnavailableSection(
            isExpanded = false,
            onClickUnavailableHeader = {}
        )
    }
}
