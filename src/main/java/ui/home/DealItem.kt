/*
 * Renders one deal as a fixed-size card with an image on the left and a column holding the title
 * and end date on the right. Tapping the card passes the whole model back to onClick. The image
 * URL is passed the image width in pixels for the current screen density. A preview shows a sample
 * card inside the app theme.
 */
package ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import app.store3.DealUiModel
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.typography.resizeImageUrl
import app.theme.bold
import app.theme.normal
import app.theme.withColor
import app.ui.components.AppAsyncImage

@Composable
fun DealItem(
    dealUiModel: DealUiModel,
    onClick: (DealUiModel) -> Unit,
    modifier: Modifier = Modifier
) {
    val dims = AppTheme2.dimensions
    // Clipping comes before background so the fill follows the rounded corners. Clicking is
    // enabled only when targetUrl is not blank, so a blank or whitespace-only URL gives a card
    // that cannot be clicked.
    Row(
        modifier = modifier
            .clip(AppTheme2.shapes.corners.medium)
            .background(AppTheme2.colors.card.color)
            .size(AppSizes.cardWidth, AppSizes.cardHeight)
            .clickable(enabled = dealUiModel.targetUrl.isNotBlank()) { onClick(dealUiModel) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Converts the dp image width to pixels for this density; for example 80 dp at density 2.0
        // gives 160, and toInt truncates any fraction.
        val imageSizePx = with(LocalDensity.current) { AppSizes.imageSize.toPx() }
        AppAsyncImage(
            model = dealUiModel.imageUrl.resizeImageUrl(imageSizePx.toInt()),
            modifier = Modifier
                .width(AppSizes.imageSize)
        )
        Column(
            modifier = Modifier.padding(dims.cardPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the title the column height left after the end date, keeping the
            // date at the bottom; the title is cut with an ellipsis after four lines.
            Text(
                text = dealUiModel.title,
                modifier = Modifier.weight(1f),
                style = AppTheme2.typography.titleSmall.bold()
                    .withColor(AppTheme2.colors.content.primary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
            Text(
                text = dealUiModel.endDate,
                style = AppTheme2.typography.titleSmall.normal()
                    .withColor(AppTheme2.colors.content.secondary)
            )
        }
    }
}

@Preview
@Composable
private fun DealItemPreview() {
    RensavelTheme {
        // targetUrl is not blank, so the preview shows the clickable state.
        DealItem(
            dealUiModel = DealUiModel(
                title = "First deal",
                endDate = "end date 15/07/2025",
                imageUrl = "",
                targetUrl = "test"

            ),
            onClick = {}
        )
    }
}
