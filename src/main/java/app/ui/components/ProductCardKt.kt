/*
 * Renders one product as a horizontal card: a square image on the left and a column of tag, title,
 * description, options, prices, availability tag and an optional counter on the right. Every
 * visual choice comes from a ProductCardDefaults.Styles value, and the counter and image URL can
 * be swapped through composable slot parameters. Availability drives two things together: the
 * whole content is faded through one shared alpha, and the counter slot is withheld. Counter
 * changes are reported upward through onCounterChange only; the card keeps no count state of its
 * own.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.dispatch.ImageFormat
import app.dispatch.appendFormat
import app.dispatch.appendSquarePreview
import app.brand.AppProductCardModel
import app.storehours.toFormattedPrice
import app.resources.R.string as StringIds
import util.StringUtils
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.ui.foundation.toRoundPx

/**
 * The default counterContent seeds AppCounterButton with productCardModel.itemCount and forwards
 * each new value to onCounterChange, so when that callback is null the changes go nowhere. The
 * default imageModel builds the URL from imageUrl with appendSquarePreview, using styles.imageSize
 * rounded to pixels, and then appendFormat(ImageFormat.AUTO).
 */
@Composable
fun AppProductCard(
    productCardModel: AppProductCardModel,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    onCounterChange: ((Int) -> Unit)? = null,
    styles: ProductCardDefaults.Styles = ProductCardDefaults.styles(),
    counterContent: @Composable (Modifier) -> Unit = {
        AppCounterButton(
            onValueChange = { onCounterChange?.invoke(it) },
            modifier = it,
            initialCount = productCardModel.itemCount,
            enabled = true,
            styles = styles.counterButtonStyle,
        )
    },
    imageModel: @Composable () -> String = {
        productCardModel.imageUrl
            .appendSquarePreview(styles.imageSize.toRoundPx())
            .appendFormat(ImageFormat.AUTO)
    },
) {
    val dimensions = AppTheme.dimensions
    // One alpha is shared by every content element. For example, with disabledOpacity 0.4 an
    // unavailable product draws its image, texts and prices at 0.4, while the "unavailable" tag,
    // which gets no alpha, stays fully opaque.
    val contentAlpha = if (productCardModel.isAvailable) 1f else styles.disabledOpacity

    // Background and clickable come before padding, so both the colour and the touch area cover
    // the padded edge. A null onClick adds no clickable modifier at all, rather than a no-op
    // handler.
    Row(
        modifier = modifier
            .background(styles.backgroundColor)
            .then(
                if (onClick != null) Modifier.clickable { onClick() } else Modifier
            )
            .padding(styles.padding),
        horizontalArrangement = Arrangement.spacedBy(dimensions.horizontalSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        AppAsyncImage(
            model = imageModel(),
            modifier = Modifier
                .clip(styles.imageShape)
                .size(styles.imageSize)
                .alpha(contentAlpha),
        )

        // The Column's own vertical placement against the image is taken from
        // productInfoVerticalAlignment, while its children stay top-aligned.
        Column(
            modifier = Modifier.align(styles.productInfoVerticalAlignment),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The tag is drawn only when this check passes, and it then keeps a small gap below it
            // before the title.
            if (StringUtils.isNotEmpty(productCardModel.tag)) {
                AppTag(
                    text = productCardModel.tag ?: "",
                    modifier = Modifier
                        .padding(bottom = dimensions.smallSpacing)
                        .alpha(contentAlpha),
                    styles = styles.tagStyles,
                )
            }

            Text(
                text = productCardModel.title,
                modifier = Modifier.alpha(contentAlpha),
                color = styles.titleColor,
                style = styles.titleTextStyle,
            )
            // The description is capped at two lines with an ellipsis, so long text cannot push
            // the price row down without limit.
            productCardModel.description?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(top = dimensions.smallSpacing)
                        .alpha(contentAlpha),
                    color = styles.descriptionColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = styles.descriptionTextStyle,
                )
            }

            // The spacer is added only when at least one option exists, so a product without
            // options has no extra gap above the prices.
            if (productCardModel.options.isNotEmpty()) {
                Spacer(modifier = Modifier.height(dimensions.verticalSpacing))

                // Each option is rendered as its own line, prefixed with "+ ".
                productCardModel.options.forEach { option ->
                    Text(
                        text = "+ $option",
                        modifier = Modifier
                            .padding(bottom = dimensions.smallSpacing)
                            .alpha(contentAlpha),
                        color = styles.optionsColor,
                        style = styles.optionTextStyle,
                    )
                }
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                // Either price may be null, and each missing one removes its Text.
                productCardModel.currentPrice?.let {
                    Text(
                        text = it.toFormattedPrice(),
                        modifier = Modifier
                            .padding(top = dimensions.verticalSpacing)
                            .alpha(contentAlpha),
                        color = styles.currentPriceColor,
                        style = styles.priceTextStyle,
                    )
                }
                // The spacer sits inside this let, so the gap before the struck-through old price
                // appears only when an old price exists.
                productCardModel.oldPrice?.let {
                    Spacer(
                        modifier = Modifier
                            .width(dimensions.iconSpacing)
                            .padding(top = dimensions.verticalSpacing),
                    )
                    Text(
                        text = it.toFormattedPrice(),
                        modifier = Modifier
                            .padding(top = dimensions.verticalSpacing)
                            .alpha(contentAlpha),
                        color = styles.oldPriceColor,
                        style = styles.priceTextStyle.copy(textDecoration = TextDecoration.LineThrough),
                    )
                }

                // The unavailable tag gets a leading gap so it does not touch the last price.
                if (!productCardModel.isAvailable) {
                    Spacer(modifier = Modifier.width(dimensions.iconSpacing))
                    AppTag(stringResource(StringIds.unavailable), styles = styles.isAvailableTagStyle)
                }

                // Both flags must hold: a product that allows adding but is unavailable shows no
                // counter.
                if (productCardModel.isAbleToAddItem && productCardModel.isAvailable) {
                    // The weighted spacer takes all remaining width and pushes the counter to the
                    // row's end edge.
                    Spacer(modifier = Modifier.weight(1f))
                    counterContent(Modifier.padding(top = dimensions.smallSpacing))
                }
            }
        }
    }
}

/**
 * Renders one preview per value from SampleColorProvider, inside the app theme, with a no-op
 * onClick so the clickable branch is used.
 */
@Composable
@Preview
private fun AppProductCardPreview(@PreviewParameter(SampleColorProvider::class) values: SampleColorProvider.Values) {
    ComposeTheme {
        Surface {
            AppProductCard(
                productCardModel = values.productCardModel,
                onClick = {},
            )
        }
    }
}
