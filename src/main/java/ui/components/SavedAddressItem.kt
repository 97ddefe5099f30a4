/*
 * Renders one saved-address row as a top-aligned Row: a tinted leading icon, a text column with a
 * title and optional secondary lines, and a trailing slot supplied by the caller. Spacing,
 * padding, colors and typography all come from AppTheme2, and TextStyles combines a base style
 * with a color for each piece of text. A private preview shows the item inside RensavelTheme with
 * every line filled.
 */
package ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.typography.TextStyles

// SavedAddressItem: shows leading icon, title and up to three secondary lines.
// Has a trailing content slot (e.g. for radio/buttons) and an optional onClick for the row.
@Composable
fun SavedAddressItem(
    addressName: String,
    leadingIcon: Painter,
    modifier: Modifier = Modifier,
    line1: String? = null,
    line2: String? = null,
    line3: String? = null,
    trailingContent: @Composable () -> Unit = {},
    onClick: (() -> Unit)? = null
) {
    // If an onClick handler is provided, make the row clickable
    val containerModifier = if (onClick != null) {
        // clickable is added after the caller's modifier chain, so any padding or size the caller
        // set applies first and the click area covers what remains. Without an onClick the row
        // gets no click handling at all.
        modifier.clickable { onClick() }
    } else modifier

    // Top alignment keeps the icon level with the title when the column grows to several lines.
    // The column's weight(1f) takes all the width the icon and trailing slot leave free, which
    // pushes the trailing content to the end of the row.
    Row(
        modifier = containerModifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.spacing()),
        verticalAlignment = Alignment.Top
    ) {
        // Leading icon
        Icon(
            painter = leadingIcon,
            contentDescription = null,
            modifier = Modifier.padding(
                start = AppTheme2.dimensions.padding(),
                top = AppTheme2.dimensions.padding()
            ),
            tint = AppTheme2.colors.iconColors().tint()
        )

        // Center column with the title and the secondary lines
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = AppTheme2.dimensions.padding()),
            verticalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.spacing()),
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = addressName,
                style = TextStyles.withColor(
                    TextStyles.primaryStyle(AppTheme2.typography.labelStyle()),
                    AppTheme2.colors.textColors().primaryText()
                )
            )

            // Optional secondary lines; null or empty lines are omitted.
            line1?.takeIf { it.isNotEmpty() }?.let {
                // isNotEmpty rejects only zero-length text, so a blank string such as " " still
                // renders as a line. This first line is colored with primaryText, while lines two
                // and three use secondaryText.
                Text(
                    text = it,
                    style = TextStyles.withColor(
                        TextStyles.secondaryStyle(AppTheme2.typography.bodyStyle()),
                        AppTheme2.colors.textColors().primaryText()
                    )
                )
            }

            line2?.takeIf { it.isNotEmpty() }?.let {
                Text(
                    text = it,
                    style = TextStyles.withColor(
                        TextStyles.secondaryStyle(AppTheme2.typography.bodyStyle()),
                        AppTheme2.colors.textColors().secondaryText()
                    )
                )
            }

            // Each line that is shown adds one spacedBy gap in the column. With all three lines
            // present there are four children and three gaps below the title.
            line3?.takeIf { it.isNotEmpty() }?.let {
                Text(
                    text = it,
                    style = TextStyles.withColor(
                        TextStyles.secondaryStyle(AppTheme2.typography.bodyStyle()),
                        AppTheme2.colors.textColors().secondaryText()
                    )
                )
            }
        }

        // Trailing content is rendered at the end of the Row.
        trailingContent()
    }
}

@Preview(showBackground = true)
@Composable
private fun SavedAddressItemPreview() {
    RensavelTheme {
        // No onClick is passed, so the row itself is not clickable. The radio button's empty
        // handler is the only click target in the preview.
        SavedAddressItem(
            addressName = "Home",
            leadingIcon = rememberVectorPainter(Icons.Filled.Home),
            line1 = "Unit 5, Sample Building",
            line2 = "100 Example Street",
            line3 = "Sample City",
            // preview a trailing radio button with an onClick handler
            trailingContent = { RadioButton(selected = true, onClick = {}) }
        )
    }
}
