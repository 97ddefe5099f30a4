/*
 * Renders a centered placeholder for when the pickup location is unknown: a decorative icon, a
 * bold title, a centered description, then action buttons. When showPrimaryButton is true, a
 * share-location button and a labelled divider row come before the secondary button; otherwise
 * only the secondary button follows the text. The caller's modifier is applied only to the outer
 * column, while each child builds its own padding from theme dimensions. Text styles are composed
 * by nesting TextStyles helpers over theme typography and colors.
 */
package app.brivonor.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.typography.TextStyles
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton

@Composable
fun PickupUnknownLocationPlaceholder(
    showPrimaryButton: Boolean,
    onClickShareMyLocation: () -> Unit,
    onClickSecondaryButton: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Vertical centering only has an effect if the caller's modifier gives the column more height
    // than its content needs.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription keeps the icon out of accessibility services, and
        // Color.Unspecified draws the drawable in its own colors instead of tinting it.
        Icon(painterResource(DrawableIds.icUnknownLocation), contentDescription = null, tint = Color.Unspecified)
        // The title sets no TextAlign, so a one-line title is centered by the column, but a
        // wrapped title fills the width and its lines follow the default alignment.
        Text(
            text = stringResource(ResourceIds.pickupUnknownLocationTitle),
            modifier = Modifier.padding(
                start = AppTheme2.dimensions.horizontalPadding,
                top = AppTheme2.dimensions.itemSpacing,
                end = AppTheme2.dimensions.horizontalPadding
            ),
            style = TextStyles.withColor(
                TextStyles.bold(AppTheme2.typography.title),
                AppTheme2.colors.text.primary
            )
        )
        // The description sets TextAlign.Center explicitly so that wrapped lines stay centered,
        // unlike the title.
        Text(
            text = stringResource(ResourceIds.pickupUnknownLocationDescription),
            modifier = Modifier.padding(
                start = AppTheme2.dimensions.horizontalPadding,
                top = AppTheme2.dimensions.textSpacing,
                end = AppTheme2.dimensions.horizontalPadding
            ),
            style = TextStyles.withTextAlign(
                TextStyles.withColor(
                    TextStyles.regular(AppTheme2.typography.body),
                    AppTheme2.colors.text.secondary
                ),
                TextAlign.Center
            )
        )
        // When this is false, neither the share button nor the divider row is emitted.
        if (showPrimaryButton) {
            PrimaryButton(
                stringResource(ResourceIds.shareMyLocation),
                onClickShareMyLocation,
                modifier = Modifier
                    .padding(vertical = AppTheme2.dimensions.buttonSpacing)
                    .fillMaxWidth()
            )
            // "or" separator: text between two dividers sharing the remaining width
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.itemSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both dividers take weight 1f, so they split the width left after the label and
                // the two gaps. For example, with 300 width, a 20-wide label and 8 spacing, each
                // divider gets (300 - 20 - 16) / 2 = 132.
                HorizontalDivider(modifier = Modifier.weight(1f))
                Text(
                    stringResource(ResourceIds.dividerLabel),
                    style = TextStyles.withColor(
                        TextStyles.regular(AppTheme2.typography.body),
                        AppTheme2.colors.text.secondary
                    )
                )
                HorizontalDivider(modifier = Modifier.weight(1f))
            }
        }
        // This button carries only top padding, so its gap above is buttonSpacing in both layouts.
        SecondaryButton(stringResource(ResourceIds.pickupUnknownLocationSecondaryAction), onClickSecondaryButton, Modifier
            .padding(top = AppTheme2.dimensions.buttonSpacing)
            .fillMaxWidth())
    }
}
@Preview(showBackground = true)
@Composable
private fun PickupUnknownLocationPlaceholderPreview() {
    RensavelTheme {
        Surface {
            // The preview shows only the variant with the primary button, using no-op click
            // handlers.
            PickupUnknownLocationPlaceholder(
                showPrimaryButton = true,
                {},
                {}
            )
        }
    }
}
