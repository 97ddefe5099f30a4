/*
 * Shows an empty state: an image, a title and a body text stacked in a column and centered
 * vertically and horizontally in all the space it is given. Both texts come from string resources
 * and are centered inside horizontal theme padding. The title uses the headline style in the
 * primary text color, and the body uses the alternate body style in the secondary text color. A
 * large gap separates the image from the title, and a medium gap separates the title from the
 * body.
 */
package offers.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.typography.TextStyles

@Composable
fun OffersEmptyScreenContent(
    modifier: Modifier = Modifier,
) {
    val theme = AppTheme

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null contentDescription, accessibility services treat the image as decorative and
        // skip it.
        Image(
            painter = painterResource(DrawableIds.loyaltyEmptyScreenImage),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.height(theme.dimensions.spacingLarge))

        Text(
            modifier = Modifier.padding(horizontal = theme.dimensions.horizontalPadding),
            text = stringResource(ResourceIds.loyaltyEmptyTitle),
            textAlign = TextAlign.Center,
            style = TextStyles.colored(
                base = TextStyles.base(theme.typography.headline()),
                color = theme.colors.content.primaryText,
            )
        )

        Spacer(modifier = Modifier.height(theme.dimensions.spacingMedium))

        Text(
            modifier = Modifier.padding(horizontal = theme.dimensions.horizontalPadding),
            text = stringResource(ResourceIds.loyaltyEmptyBody),
            textAlign = TextAlign.Center,
            style = TextStyles.colored(
                base = TextStyles.alternate(theme.typography.body()),
                color = theme.colors.content.secondaryText,
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun OffersEmptyScreenContentPreview() {
    // The red backdrop makes the area around the centered content visible in the preview.
    RensavelTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Red)
        ) {
            OffersEmptyScreenContent()
        }
    }
}
