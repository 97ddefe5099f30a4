/*
 * Renders one attached identity document as a bordered row: a thumbnail drawn from the item's raw
 * bytes, its file name and size stacked in a column, and a Remove link at the end. The card holds
 * no state of its own. Removal is only reported through onClickRemove, so the caller must drop the
 * item from whatever list it keeps. A preview shows the card inside the app theme with a sample
 * passport item.
 */
package ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.typography.TextStyles
import app.ui.components.AppAsyncImage
import app.ui.components.LinkButton
import app.cart.model.GovernmentIdItem

@Composable
fun GovernmentIssuedIdCard(imageUiModel: GovernmentIdItem, onClickRemove: () -> Unit, modifier: Modifier = Modifier) {
    // The padding leaves out the end edge because the LinkButton adds its own horizontal padding,
    // so the trailing gap is not doubled.
    Row(modifier
            .fillMaxWidth()
            .border(1.dp, AppTheme2.colors.outline.border, AppTheme2.shapes.corners.medium)
            .padding(start = AppTheme2.dimensions.small,
                top = AppTheme2.dimensions.small,
                bottom = AppTheme2.dimensions.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // The image model is the item's byte array, not imageUrl, so the thumbnail comes from
        // bytes already held in memory. The clip uses the same medium corner shape as the border,
        // so the two corners line up.
        AppAsyncImage(
            model = imageUiModel.originalByteArray,
            modifier = Modifier.size(AppSizes.iconSize).clip(AppTheme2.shapes.corners.medium)
        )
        // weight(1f) gives this column all the width left between the image and the button. Long
        // names are then cut short instead of pushing Remove off the row.
        Column(
            modifier = Modifier.padding(start = AppTheme2.dimensions.small).weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // With one line and ellipsis, a name too long for the column, such as a long scan file
            // name, ends in an ellipsis at the column edge.
            Text(text = imageUiModel.fileName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.withColor(
                    TextStyles.emphasize(AppTheme2.typography.body),
                    AppTheme2.colors.outline.text,
                )
            )
            // fileSize is a preformatted string, for example "120 KB", and is shown as given in
            // the dimmer subtitle colour.
            Text(text = imageUiModel.fileSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.withColor(
                    AppTheme2.typography.body,
                    AppTheme2.colors.outline.subtitle,
                )
            )
        }
        // The label comes from string resources, so it follows the device locale.
        LinkButton(
            text = stringResource(ResourceIds.remove),
            onClick = onClickRemove,
            modifier = Modifier.padding(horizontal = AppTheme2.dimensions.large),
            buttonStyle = AppTheme2.styles.linkButton.toButtonStyle()
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun GovernmentIssuedIdCardPreview() {
    // The card reads its colours, shapes and sizes from the theme, so the preview wraps it in
    // RensavelTheme.
    RensavelTheme {
        GovernmentIssuedIdCard(
            imageUiModel = GovernmentIdItem(imageUrl = "", fileName = "passport.jpg", fileSize = "120 KB", originalByteArray = ByteArray(0)),
            onClickRemove = {},
        )
    }
}
