/*
 * Shows a centered empty state for delivery when no address is known: an icon, a bold headline, a
 * secondary explanatory line and a full-width button, stacked in one column. The button's click
 * goes straight to the caller's callback, and all spacing, colors and type come from AppTheme2
 * values.
 */
package app.brivonor.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme.bold
import app.theme3.RensavelTheme
import app.theme.semiBold as emphasized
import app.theme.withColor
import app.ui.components.PrimaryButton

@Composable
fun DeliveryUnknownLocationPlaceholder(
    onClickAddDeliveryAddress: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied only here, so the caller sets the block's size and
    // placement; Arrangement.Center only has a visible effect when the column gets more height
    // than its content needs.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the icon as decorative, and Color.Unspecified keeps the
        // drawable's own colors instead of tinting it.
        Icon(
            painter = painterResource(DrawableIds.ic_order_preference_location_empty),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        // Both texts use the same padding: spacingMedium at the sides, spacingSmall on top and
        // none below, so the gap before the button comes from the button's own padding.
        Text(
            text = stringResource(ResourceIds.order_preference_delivery_enter_delivery_address),
            style =
                withColor(
                    AppTheme2.typography.headline.bold(),
                    AppTheme2.colors.textColors.primary,
                ),
            textAlign = TextAlign.Center,
            modifier =
                Modifier.padding(
                    start = AppTheme2.dimensions.spacingMedium,
                    top = AppTheme2.dimensions.spacingSmall,
                    end = AppTheme2.dimensions.spacingMedium,
                ),
        )
        Text(
            text = stringResource(ResourceIds.order_preference_delivery_required_filling),
            style =
                withColor(
                    emphasized(AppTheme2.typography.body),
                    AppTheme2.colors.textColors.secondary,
                ),
            textAlign = TextAlign.Center,
            modifier =
                Modifier.padding(
                    start = AppTheme2.dimensions.spacingMedium,
                    top = AppTheme2.dimensions.spacingSmall,
                    end = AppTheme2.dimensions.spacingMedium,
                ),
        )
        // Because the padding here is vertical only, applying it before fillMaxWidth still leaves
        // the button as wide as the column, with spacingLarge above and below.
        PrimaryButton(
            text = stringResource(ResourceIds.action_add_delivery_address),
            onClick = onClickAddDeliveryAddress,
            modifier =
                Modifier
                    .padding(vertical = AppTheme2.dimensions.spacingLarge)
                    .fillMaxWidth(),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun DeliveryUnknownLocationPlaceholderPreview() {
    RensavelTheme {
        // The preview passes a no-op click handler, so tapping the button in the preview does
        // nothing.
        DeliveryUnknownLocationPlaceholder({})
    }
}
