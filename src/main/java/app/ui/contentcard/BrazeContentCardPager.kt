/*
 * Shows a horizontally swipeable row of content cards, one page per list entry, each with an
 * image, a title, a description and an optional link button. The pager takes its layout values
 * from a styles object and passes that object's item styles on to the private item composable. A
 * click on a card or on its button calls the caller's onClick with the card's url, and does
 * nothing when the url is null. The preview builds three identical cards inside the app theme.
 */
package app.ui.contentcard

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.storehours.DpConverter
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.ui.components.AppAsyncImage
import app.ui.components.LinkButton
import app.brand.BrazeContentCardUiModel

@Composable
internal fun BrazeContentCardPager(
    contentCards: List<BrazeContentCardUiModel>,
    onClick: (url: String) -> Unit,
    modifier: Modifier = Modifier,
    styles: BrazeContentCardPagerDefault.Styles = BrazeContentCardPagerDefault.styles(),
) {

    // The page count is a lambda, so the pager reads the list's current size whenever it asks; an
    // empty list gives zero pages and no items are composed.
    val state = rememberPagerState(pageCount = { contentCards.size })

    // The horizontal content padding insets the pages on both sides, and pageSpacing sets the gap
    // between pages; both come from the styles.
    HorizontalPager(
        state = state,
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = styles.verticalAlignment,
        contentPadding = PaddingValues(horizontal = styles.horizontalPadding),
        pageSpacing = styles.pageSpacing,
    ) { page ->
        BrazeContentCardItem(
            card = contentCards[page],
            onClick = onClick,
            styles = styles.itemStyles,
        )
    }
}

@Composable
private fun BrazeContentCardItem(
    card: BrazeContentCardUiModel,
    onClick: (url: String) -> Unit,
    styles: ContentCardItemDefault.Styles,
) {
    // Opens the card's url, if it has one; shared by the card and its link button.
    val onCardClick: () -> Unit = { card.url?.let { onClick(it) } }

    // The border and the clip use the same shape, so the outline follows the card's shape, and
    // clipping before clickable keeps the click feedback inside that shape.
    Column(
        modifier = Modifier
            .border(width = 1.dp, color = styles.cardBorderColor, shape = styles.cardShape)
            .clip(styles.cardShape)
            .clickable(onClick = onCardClick)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The aspect ratio fixes the image height from the card's full width, so every card's
        // image is the same height.
        AppAsyncImage(
            model = card.imageUrl,
            modifier = Modifier
                .aspectRatio(ratio = styles.imageRatio)
                .fillMaxWidth()
        )

        Column(
            modifier = Modifier.padding(styles.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(text = card.title, style = styles.titleStyle)

            // The spacing is read from the styles' map by key; a missing key yields null, and that
            // null is passed to resolve unchanged.
            Spacer(
                modifier =
                Modifier.height(
                    DpConverter.resolve(
                        styles.verticalArrangementSpacings["TitleAndDescription"],
                    ),
                ),
            )

            Text(text = card.description, style = styles.descriptionStyle)

            Spacer(
                modifier =
                Modifier.height(
                    DpConverter.resolve(
                        styles.verticalArrangementSpacings["DescriptionAndLinkButton"],
                    ),
                ),
            )

            // The button appears only when buttonText is non-null, and it runs the same handler as
            // the whole card.
            card.buttonText?.let {
                LinkButton(
                    text = it,
                    onClick = {
                        onCardClick()
                    },
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun BrazeContentCardPagerPreview() {
    val card = BrazeContentCardUiModel(
        imageUrl = "imageUrl",
        title = "Join Acme!",
        description = "Sign up to unlock a world of rewards!",
        buttonText = "Sign up now",
        url = "url",
    )

    // Three copies give the preview pager more than one page.
    val cards = listOf(card, card, card)

    ComposeTheme {
        BrazeContentCardPager(contentCards = cards, onClick = {})
    }
}
