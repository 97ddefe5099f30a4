/*
 * Renders a fixed-width vertical product card with three parts: an image area with overlay slots,
 * a title and description block of stable height, and a price row. The image area's size is
 * measured after layout and stored in state, then passed to the URL formatter. With the default
 * formatter, the first composition therefore gets an empty URL, and the image gets a sized URL
 * once the measurement triggers recomposition. Clicks on the whole card and on the default counter
 * button go through throttleClickable, so rapid repeat taps are dropped. The preview renders the
 * card once for each parameter set that ProductCardPreviewProvider supplies.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.IntSize
import app.dispatch.ImageFormat
import app.dispatch.appendFormat
import app.dispatch.appendPreview
import app.brand.AppVerticalProductCardUiModel
import app.storehours.toFormattedPrice
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.ui.components.AppVerticalProductCardDefaults.Styles as ProductCardStyles
import app.ui.components.ProductCardPreviewProvider.ProductCardPreviewParams
import java.math.BigDecimal

/**
 * Displays a vertical product card with an image, title, description and prices.
 *
 * @param productCardModel UI model with product details.
 * @param onClick Invoked when the card is clicked.
 * @param onClickAddToCart Invoked when the add/counter button is clicked.
 * @param modifier Modifier applied to the card container.
 * @param styles Styles used for layout, typography, and counter button.
 * @param counterContent Composable for the add/counter content, shown at the image bottom-end when a current price is set.
 * @param topStartContent Composable placed at the image top-start.
 * @param sizedImageUrlFormatter Provides an image URL using the measured size of the image area.
 */
@Composable
fun AppVerticalProductCard(
    productCardModel: AppVerticalProductCardUiModel,
    onClick: () -> Unit,
    onClickAddToCart: () -> Unit,
    modifier: Modifier = Modifier,
    styles: ProductCardStyles = AppVerticalProductCardDefaults.styles(),
    counterContent: @Composable (Modifier) -> Unit = @Composable { counterModifier ->
        AppCounterButton(
            onValueChange = {},
            modifier = counterModifier
                .clip(AppCounterButtonDefaults.styles().shape)
                .throttleClickable(onClick = onClickAddToCart),
            enabled = true,
            editable = false,
            styles = styles.counterButtonStyle,
        )
    },
    topStartContent: @Composable (Modifier) -> Unit = {},
    sizedImageUrlFormatter: @Composable (IntSize) -> String = { size ->
        productCardModel.imageUrl
            .appendPreview(size.width, size.height)
            .appendFormat(ImageFormat.AUTO)
            .takeIf { size != IntSize.Zero } ?: "" // Only return a URL once the image is measured.
    },
) {
    // Starts at IntSize.Zero and is written by onGloballyPositioned after layout; the change
    // recomposes the card, so sizedImageUrlFormatter runs again with the real dimensions.
    var imageSize by remember { mutableStateOf(IntSize.Zero) }
    // The clip comes before throttleClickable, so the click and ripple area takes the image shape.
    // The padding comes after it, so taps on the padding also count; because width follows
    // padding, cardWidth sets the content width and the padding is added around it.
    Column(
        modifier = modifier
            .clip(styles.imageShape)
            .throttleClickable(onClick = onClick)
            .padding(styles.padding)
            .width(styles.cardWidth),
    ) {
        // Image and additional contents.
        Box {
            // Runs on every composition with the current imageSize. For example, a measured
            // 300x200 area makes the default formatter append a 300 by 200 preview size and the
            // AUTO format to imageUrl, while IntSize.Zero yields an empty string.
            val imageUrl = sizedImageUrlFormatter(imageSize)
            AppAsyncImage(
                model = imageUrl,
                modifier = Modifier
                    .clip(styles.imageShape)
                    .fillMaxWidth()
                    .height(styles.imageHeight)
                    .onGloballyPositioned { layoutCoordinates -> imageSize = layoutCoordinates.size },
            )
            // Add counter.
            if (productCardModel.currentPrice != null) {
                // Only shown when currentPrice is non-null. The modifier pins the slot to the
                // bottom-end of the image, and the default counterContent adds its own clip and
                // the throttled onClickAddToCart click to it.
                counterContent(
                    Modifier
                        .padding(AppTheme.dimensions.spacingMedium)
                        .align(Alignment.BottomEnd),
                )
            }
            // Always invoked, but the default lambda draws nothing; the modifier pins any content
            // to the image's top-start corner with medium padding.
            topStartContent(
                Modifier
                    .padding(AppTheme.dimensions.spacingMedium)
                    .align(Alignment.TopStart),
            )
        }
        // Title and other details.
        Box(
            modifier = Modifier
                .padding(top = AppTheme.dimensions.spacingMedium),
        ) {
            // Empty texts reserving the full height of the title and description.
            Column(
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall),
            ) {
                // With minLines equal to maxLines and empty text, this invisible line block is
                // always as tall as a title that fills every allowed line. Cards with short titles
                // therefore keep the same height as cards whose titles fill all lines.
                Text(
                    text = "",
                    style = styles.titleTextStyle,
                    maxLines = styles.titleMaxLines,
                    minLines = styles.titleMaxLines,
                )
                // The description placeholder is only added when a description exists, so cards
                // without one reserve no space for it.
                productCardModel.description?.let {
                    Text(
                        text = "",
                        style = styles.descriptionTextStyle,
                        maxLines = styles.descriptionMaxLines,
                        minLines = styles.descriptionMaxLines,
                    )
                }
            }
            // Sits in the same Box as the placeholder column with the same spacing, so each real
            // text is drawn over its reserved slot, starting at the same top-left point.
            Column(
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall),
            ) {
                // Long titles are cut at titleMaxLines with an ellipsis, which never exceeds the
                // height the placeholder reserved.
                Text(
                    text = productCardModel.title,
                    style = styles.titleTextStyle,
                    maxLines = styles.titleMaxLines,
                    overflow = TextOverflow.Ellipsis,
                )
                productCardModel.description?.let {
                    Text(
                        text = productCardModel.description,
                        style = styles.descriptionTextStyle,
                        maxLines = styles.descriptionMaxLines,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        Row(
            modifier = Modifier
                .padding(top = AppTheme.dimensions.spacingXSmall),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall),
            verticalAlignment = Alignment.Top,
        ) {
            productCardModel.currentPrice?.let {
                Text(
                    text = it.toFormattedPrice(),
                    style = styles.currentPriceTextStyle,
                )
            }
            // An old price of zero or below is hidden, for example BigDecimal 0.00, since the
            // check is strictly greater than zero; it is not compared with currentPrice.
            productCardModel.oldPrice?.let {
                if (it > BigDecimal.ZERO) {
                    Text(
                        text = it.toFormattedPrice(),
                        style = styles.oldPriceTextStyle,
                    )
                }
            }
        }
    }
}

/**
 * Uses the default styles, counter and image formatter, with no-op click callbacks.
 */
@Preview
@Composable
private fun AppVerticalProductCardPreview(
    @PreviewParameter(ProductCardPreviewProvider::class) params: ProductCardPreviewParams,
) {
    ComposeTheme {
        Surface {
            AppVerticalProductCard(
                productCardModel = params.productCardModel,
                onClick = {},
                onClickAddToCart = {},
            )
        }
    }
}
