/*
 * Draws a tappable card that asks the user to upload a government-issued ID. While `isLoading` is
 * true, the card shows only a progress indicator and ignores taps. Otherwise it shows, from top to
 * bottom, an illustration, a fixed heading, two hint texts split by a vertical divider, a
 * horizontal divider, and a caption chosen by the caller. All styling comes from the app's theme
 * objects.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.typography.TextStyles
import app.theme.withColor
import app.theme.withTextAlign
import app.typography.dashBorder
import app.ui.components.AppPrimaryCircularProgressIndicator

/**
 * `titleResId` fills only the bottom caption. The heading above it always uses a fixed string
 * resource. `onClick` runs on a tap only while `isLoading` is false.
 */
@Composable
fun GovernmentIssuedIdUploaderCard(
    titleResId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    // Clicks are ignored while loading
    val clickableModifier = if (isLoading) Modifier else Modifier.clickable { onClick() }
    // Modifier order matters here. `clip` comes before the clickable modifier so the press ripple
    // stays inside the rounded shape. The dashed border is drawn around the clipped area.
    // `padding` comes last, so it insets the content inside the border but still leaves the padded
    // area tappable.
    Box(
        modifier = modifier
            .clip(AppTheme2.shapes.material().medium)
            .then(clickableModifier)
            .dashBorder(
                color = AppTheme2.colors.accent().content(),
                radius = AppSizes.cornerRadius,
                strokeWidth = AppSizes.dashBorderWidth()
            )
            .padding(
                horizontal = AppSizes.cardHorizontalPadding(),
                vertical = AppTheme2.dimensions.spacingMedium()
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The spinner replaces the whole column. If the caller's `modifier` sets no fixed height,
        // the card shrinks to the spinner's height while loading.
        if (isLoading) {
            AppPrimaryCircularProgressIndicator(modifier = Modifier.fillMaxWidth())
        } else {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null `contentDescription` marks the illustration as decorative, so
                // accessibility services skip it.
                Image(
                    painter = painterResource(id = DrawableIds.idUploadIllustration),
                    contentDescription = null
                )

                Text(
                    text = stringResource(id = ResourceIds.uploadIdTitle),
                    modifier = Modifier.padding(
                        top = AppTheme2.dimensions.spacingSmall()
                    ),
                    style = TextStyles.emphasized(AppTheme2.typography.title()).withColor(
                        AppTheme2.colors.accent().content()
                    ).withTextAlign(TextAlign.Center)
                )

                // `IntrinsicSize.Min` gives the row the height of its tallest hint. Without it,
                // the `VerticalDivider`, which fills the available height, would not match the
                // text height.
                Row(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .padding(
                            top = AppTheme2.dimensions.spacingLarge()
                        ),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = AppTheme2.dimensions.spacingSmall()
                    )
                ) {
                    Text(
                        text = stringResource(id = ResourceIds.uploadIdFirstHint),
                        style = TextStyles.regular(AppTheme2.typography.body()).withColor(
                            AppTheme2.colors.neutral().content()
                        )
                    )

                    // Uses the subtle neutral colour so the divider stays lighter than the hint
                    // text on each side of it.
                    VerticalDivider(
                        color = AppTheme2.colors.neutral().subtle()
                    )

                    Text(
                        text = stringResource(id = ResourceIds.uploadIdSecondHint),
                        style = TextStyles.regular(AppTheme2.typography.body()).withColor(
                            AppTheme2.colors.neutral().content()
                        )
                    )
                }

                // Separates the hint row from the caller's caption, with medium spacing above and
                // below.
                HorizontalDivider(
                    modifier = Modifier.padding(
                        vertical = AppTheme2.dimensions.spacingMedium()
                    ),
                    color = AppTheme2.colors.neutral().outline()
                )

                // The caption is centred to match the heading, while the two hints keep their
                // default alignment.
                Text(
                    text = stringResource(id = titleResId),
                    style = TextStyles.regular(AppTheme2.typography.body())
                        .withColor(AppTheme2.colors.neutral().content())
                        .withTextAlign(TextAlign.Center)
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun GovernmentIssuedIdUploaderCardPreview() {
    RensavelTheme {
    }
}
