/*
 * Draws a bottom action bar from top to bottom: a full-width divider, a centred message, a primary
 * save-and-apply button and a link-style save-and-add-another-card button. The bar keeps no state
 * of its own. One enabled flag from the caller gates both buttons together, and the two click
 * callbacks are only forwarded, so the caller decides what each action does.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R.string as ResourceIds
import app.theme.AppTheme
import app.theme.normal as regular
import app.theme.withTextAlign as withAlign
import app.theme.withColor
import app.ui.components.LinkButton
import app.ui.components.PrimaryButton
import app.theme3.RensavelTheme

@Composable
internal fun AddGovernmentIssuedIdBottomBar(
    enabled: Boolean,
    onClickSaveAndApply: () -> Unit,
    onClickSaveAndAddAnotherCard: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The navigation bar inset is chained after the caller's modifier, so it is added inside
    // whatever size or padding the caller sets. This keeps the buttons clear of the system
    // navigation bar.
    Column(
        modifier = modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.small),
        horizontalAlignment = Alignment.Start,
    ) {
        // The divider takes no horizontal padding, so it spans the bar edge to edge, while each
        // item below pads itself.
        HorizontalDivider(
            color = AppTheme.colors.neutral.outline,
        )

        // The column aligns children to Start, so fillMaxWidth is what lets TextAlign.Center
        // centre the message across the whole bar rather than within the text's own width.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimensions.horizontalPadding),
            text = stringResource(ResourceIds.addGovernmentIdBottomBarMessage),
            style = AppTheme.typography.body.regular().withColor(AppTheme.colors.neutral.text)
                .withAlign(TextAlign.Center),
        )

        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimensions.horizontalPadding),
            text = stringResource(ResourceIds.saveAndApply),
            enabled = enabled,
            onClick = onClickSaveAndApply,
        )

        // Only this last item has bottom padding, which sets the gap under the whole bar; the gaps
        // between items come from spacedBy.
        LinkButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimensions.horizontalPadding,
                    end = AppTheme.dimensions.horizontalPadding,
                    bottom = AppTheme.dimensions.bottomSpacing,
                ),
            text = stringResource(ResourceIds.saveAndAddAnotherCard),
            enabled = enabled,
            onClick = onClickSaveAndAddAnotherCard,
        )
    }
}

/**
 * Renders the bar enabled, with no-op callbacks, inside the app theme, so the disabled look is not
 * shown here.
 */
@Preview(showBackground = true)
@Composable
private fun AddGovernmentIssuedIdBottomBarPreview(
    @PreviewParameter(BasePreviewProvider::class) sample: BasePreviewProvider.ParameterValues
) {
    RensavelTheme {
        AddGovernmentIssuedIdBottomBar(
            enabled = true,
            onClickSaveAndApply = {},
            onClickSaveAndAddAnotherCard = {},
        )
    }
}
