package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.typography.resizeImageUrl
import app.typography.TextStyles
import app.ui.components.AppAsyncImage
import app.ui.components.AppTag
import app.ui.components.AppTagDefaults

/**
 * A vertical product card component designed to display a product image,
 * title, price, original price, a tag, a count badge and a favorite button.
 *
 * This composable has two states:
 * - Enabled (with an optional tag)
 * - Disabled (with an unavailable tag and faded content)
 *
 * Structure:
 * + [Box]
 *     + [Product Image]
 *     + [Button: Favorite] (Bottom-End aligned)
 *     + [Count badge] (Top-End aligned)
 *     + [Tag] (Top-Start aligned)
 * + [Title (max 2 lines)]
 * + [Price Row]
 *     + [Price]
 *     + [Original Price (with strikethrough)]
 *
 * @param imageUrl The URL of the product image.
 * @param modifier The [Modifier] applied to the parent Column.
 * @param title The title of the product.
 * @param onClick The callback to be invoked when the card or the favorite button is clicked.
 * @param originalPrice The original price of the product.
 * @param price The current price of the product.
 * @param tagText The text to display in the tag; no tag is shown when blank.
 * @param count The number shown in a badge when greater than zero.
 * @param showFavorite Whether to display the favorite button.
 * @param isEnabled Whether the card is interactive. If false, displays the unavailable tag and fades the content.
 * @param styles Defines the visual appearance of the card using [VerticalProductCardDefaults.Styles].
 */
@Composable
fun VerticalProductCard(
    imageUrl: String,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    price: String? = null,
    originalPrice: String? = null,
    tagText: String = "",
    count: Int = 0,
    showFavorite: Boolean = true,
    isEnabled: Boolean = true,
    styles: VerticalProductCardDefaults.Styles = VerticalProductCardDefaults.styles(),
) {
    // Remembered measured width of the card, used to request a matching image size.
    var columnWidth by remember { mutableStateOf<Int?>(null) }

    // Calculate the alpha for the Enabled state.
    val enabledAlpha = if (isEnabled) 1f else 0.4f

    // Clip comes before clickable so the press ripple stays inside the card shape. The first
    // layout stores the measured width in pixels. That triggers a recomposition, so the image is
    // first requested with a null width and then with the real width.
    Column (
        modifier = modifier
            .clip(styles.shape)
            // Only allow interaction if enabled. Disabled state is purely visual.
            .let { if (isEnabled) it.clickable(onClick = onClick) else it }
            .onGloballyPositioned { coordinates ->
                columnWidth = coordinates.size.width
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Layout box for the Image, Favorite Button, count badge and the Tag.
        Box(
            modifier = Modifier
        ) {
            // Product Image layout
            AppAsyncImage(
                model = imageUrl.resizeImageUrl(columnWidth),
                modifier = Modifier
                    .clip(styles.shape)
                    .aspectRatio(1f) // Maintain a square image layout
                    .fillMaxWidth()
                    .background(color = AppTheme2.colors.image.background)
                    .alpha(enabledAlpha), // Fade out the content
                scale = ContentScale.Fit
            )

            // Favorite Button (only visible if requested and enabled)
            if (showFavorite && isEnabled) {
                // This uses the same onClick as the card, so tapping the heart runs the card's
                // action. Since the button is hidden when disabled, a disabled card has no click
                // path at all.
                IconButton(
                    onClick = onClick,
                    modifier = Modifier
                        .padding(AppTheme2.dimensions.paddingSmall)
                        .align(Alignment.BottomEnd)
                        .clip(CircleShape)
                        .background(styles.colors.addToCartButtonBackgroundColor)
                        .size(AppTheme2.dimensions.iconButtonSize),
                ) {
                    Icon(
                        painter = painterResource(id = DrawableIds.favoriteIcon),
                        contentDescription = null,
                        tint = styles.colors.addToCartButtonColor
                    )
                }
            }

            // Shows the count badge
            if (count > 0) {
                // Modifier order shapes the badge. The outer padding insets it from the corner,
                // and defaultMinSize keeps the circle at least badgeMinSize across. The inner
                // horizontal padding, applied after the border, keeps digits off the ring. A count
                // of 100 widens it past the minimum, so CircleShape draws a pill. The badge has no
                // alpha, so it stays fully opaque on a disabled card.
                Text(
                    modifier = Modifier
                        .padding(end = AppTheme2.dimensions.paddingSmall, top = AppTheme2.dimensions.paddingSmall)
                        .defaultMinSize(minWidth = AppSizes.badgeMinSize, minHeight = AppSizes.badgeMinSize)
                        .background(
                            AppTheme2.colors.material.surface,
                            CircleShape
                        )
                        .border(
                            width = 1.dp,
                            color = AppTheme2.colors.neutral.badgeBorder,
                            shape = CircleShape
                        )
                        .padding(horizontal = AppSizes.badgeHorizontalPadding)
                        .align(Alignment.TopEnd)
                        .wrapContentHeight(Alignment.CenterVertically),
                    text = count.toString(),
                    textAlign = TextAlign.Center,
                    style = AppTheme2.typography.badgeText.copy(
                        color = AppTheme2.colors.neutral.badgeText
                    )
                )
            }

            // Shows tag depending on enabled state
            if (!isEnabled) {
                // The disabled state wins over tagText, so the unavailable tag replaces any custom
                // tag. It appears even when tagText is blank, and like the badge it is not faded.
                Tag(
                    text = stringResource(ResourceIds.unavailableTag),
                    backgroundColor = AppTheme2.colors.neutral.unavailableTagBackground,
                    textColor = AppTheme2.colors.neutral.unavailableTagText,
                )
            } else if (tagText.isNotBlank()) {
                // A whitespace-only tagText fails isNotBlank, so no empty tag chip is drawn.
                Tag(text = tagText)
            }
        }

        // Title layout (max 2 lines)
        Text(
            text = title,
            modifier = Modifier
                .padding(top = AppTheme2.dimensions.paddingSmall)
                .alpha(enabledAlpha),
            style = styles.titleTextStyle.copy(
                color = styles.colors.titleColor,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        // Price text layout
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.itemSpacing),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(top = AppTheme2.dimensions.paddingXSmall)
        ) {
            // Current Price
            if (price != null) {
                // Only null hides a price. spacedBy adds gaps only between children that are
                // present, so a single price gets no leading gap.
                Text(
                    text = price,
                    modifier = Modifier.alpha(enabledAlpha),
                    style = TextStyles.withColor(TextStyles.emphasized(styles.priceTextStyle), styles.colors.currentPriceColor)
                )
            }

            // Original Price (with strikethrough)
            if (originalPrice != null) {
                // The strikethrough is added after withColor so it sits on top of the subdued,
                // recoloured style.
                Text(
                    text = originalPrice,
                    modifier = Modifier.alpha(enabledAlpha),
                    style = TextStyles.withColor(TextStyles.subdued(styles.priceTextStyle), styles.colors.oldPriceColor)
                        .copy(textDecoration = TextDecoration.LineThrough)
                )
            }
        }
    }
}

/**
 * A common composable for displaying a product tag.
 *
 * @param text The text content of the tag.
 * @param backgroundColor The color to use for the tag's background.
 * @param textColor The color to use for the tag's text.
 */
@Composable
private fun Tag(
    text: String,
    backgroundColor: Color = AppTheme2.colors.tag.background,
    textColor: Color = AppTheme2.colors.tag.content
) {
    // This uses the same small inset as the favorite button and badge, so all three overlays sit
    // the same distance from the image edges.
    val additionalPadding = AppTheme2.dimensions.paddingSmall
    // The padding lives on this wrapper rather than on AppTag so it stays outside the tag's
    // background instead of enlarging the chip.
    Box(
        modifier = Modifier.padding(
            start = additionalPadding,
            top = additionalPadding
        )
    ) {
        // Only the background, text style and text colour are overridden. Every other AppTag
        // default style value is kept.
        AppTag(
            modifier =  Modifier.align(alignment = Alignment.TopStart),
            text = text,
            styles = AppTagDefaults.styles().copy(
                backgroundColor = backgroundColor,
                textStyle = TextStyles.emphasized(AppTheme2.typography.tagText),
                textColor = textColor
            ),
        )
    }
}

/**
 * A preview composable for [VerticalProductCard] that renders it using sample data.
 *
 * @param item The data item provided by [SampleDataPreviewProvider] for the preview.
 */
@Preview(showBackground = true)
@Composable
private fun VerticalProductCardPreview(
    @PreviewParameter(SampleDataPreviewProvider::class) item: SampleDataPreviewProvider.SampleDataItem,
) {
    RensavelTheme {
        // A non-blank tagText exercises the custom tag path. count keeps its default of 0, so the
        // badge is not shown here.
        VerticalProductCard(
            title = item.title,
            onClick = {},
            price = item.price,
            originalPrice = item.oldPrice,
            imageUrl = "",
            tagText = "50%",
            showFavorite = true,
            isEnabled = true
        )
    }
}
