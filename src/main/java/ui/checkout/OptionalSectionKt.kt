/*
 * Renders a full-width surface-coloured section with a title, a description and a row holding a
 * cutlery icon, its label and a switch. The section keeps no state of its own. isCutleryChecked
 * comes in from the caller (default true), and every toggle is only reported through
 * onCutleryCheckChanged. The caller must therefore store the new value and recompose for the
 * switch to move. Theme values supply all spacing, text styles and colours.
 */
package ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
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
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.theme.normal as toBodyStyle
import app.theme.bold as toTitleStyle
import app.theme.withColor

/**
 * The default switchColors change only the unchecked border, track and thumb colours. The checked
 * state keeps the SwitchDefaults colours.
 */
@Composable
fun OptionalSection(
    onCutleryCheckChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    isCutleryChecked: Boolean = true,
    switchColors: SwitchColors = SwitchDefaults.colors(
        uncheckedBorderColor = AppTheme.colors.neutral.outline,
        uncheckedTrackColor = AppTheme.colors.neutral.outline,
        uncheckedThumbColor = AppTheme.colors.colorScheme.surface
    ),
) {

    // background comes before padding in the modifier chain, so the padded margin is also painted
    // with the surface colour. The padding is 20 on each side, 16 at the top and 24 at the bottom.
    Column(
        modifier = modifier
            .background(AppTheme.colors.colorScheme.surface)
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimensions.space20,
                top = AppTheme.dimensions.space16,
                end = AppTheme.dimensions.space20,
                bottom = AppTheme.dimensions.space24
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(ResourceIds.optionalSectionTitle),
            style =
                AppTheme.typography.newHeadline12SB
                    .toTitleStyle()
                    .withColor(AppTheme.colors.neutral.textPrimary)

        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.space12))
        Text(
            text = stringResource(ResourceIds.optionalSectionDescription),
            style = AppTheme.typography.h9Regular
                .toBodyStyle()
                .withColor(AppTheme.colors.neutral.textSecondary)
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.space20))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified leaves the drawable's own colours untinted. contentDescription is
            // null because the label next to the icon already names it.
            Icon(
                painter = painterResource(DrawableIds.cutleryIcon),
                contentDescription = null,
                tint = Color.Unspecified
            )
            Text(
                text = stringResource(ResourceIds.cutleryLabel),
                modifier = Modifier.padding(start = AppTheme.dimensions.space8),
                style = AppTheme.typography.h9Regular
                    .toBodyStyle()
                    .withColor(AppTheme.colors.neutral.textPrimary)
            )
            // The weighted spacer takes all leftover width and pushes the switch to the end of the
            // row. Because it uses up that width, SpaceBetween has no free space to share out.
            Spacer(modifier = Modifier.weight(1f))
            // checked follows the parameter only. A tap calls onCutleryCheckChanged with the
            // requested value, and the switch changes only when the caller passes that value back
            // in.
            Switch(
                checked = isCutleryChecked,
                onCheckedChange = onCutleryCheckChanged,
                colors = switchColors
            )
        }
    }
}

@Preview
@Composable
private fun OptionalSectionPreview() {
    // The preview relies on the defaults, so it shows the switch turned on with the default
    // colours.
    RensavelTheme {
        OptionalSection(onCutleryCheckChanged = {})
    }
}
