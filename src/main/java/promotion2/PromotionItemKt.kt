/*
 * Draws one promotion as a row: an image, a column of text, and a checkbox. One opacity value is
 * worked out from `isAvailable` and used to fade the image, the checkbox and every text except the
 * error. Each optional piece in the column (tag, description, end date, error) adds its own spacer
 * before it, so a missing piece leaves no gap. Spacing sizes are looked up by name in the style's
 * spacing maps and converted by `DpConverter.resolve`. Checkbox taps go through
 * `onPromotionChecked`, which passes them to the caller only for available promotions.
 */
package promotion2

import util.StringUtils
import app.storehours.DpConverter
import app.theme.AppTheme as AppTheme2
import app.theme.ComposeTheme
import app.ui.components.AppCheckBox
import app.ui.components.AppAsyncImage
import app.ui.components.AppTag
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import promotion.PromotionUiModel

@Composable
fun PromotionItem(
    promotion: PromotionUiModel,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    cartItemStyle: PromotionItemDefaults.Styles = PromotionItemDefaults.styles(),
    placeholderResId: Int? = null
) {
    // An unavailable item uses the style's `disabledOpacity`, while an available one is drawn at
    // full opacity (1f).
    var alpha = cartItemStyle.disabledOpacity
    if (promotion.isAvailable) {
        alpha = 1f
    }

    Row(
        modifier = modifier.padding(cartItemStyle.contentPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The theme's image style, with the placeholder swapped in when one is given
        val defaultImage = AppTheme2.styles.image
        val coil3 = placeholderResId?.let { defaultImage.copy(it) } ?: defaultImage
        AppAsyncImage(
            model = promotion.imageUrl,
            modifier = Modifier
                .size(cartItemStyle.imageSize)
                .clip(cartItemStyle.imageShape)
                .alpha(alpha),
            style = coil3
        )
        // The gap comes from the horizontal spacing map under the key "ImageAndText". If that key
        // is missing, the lookup gives null, which is then passed to `DpConverter.resolve`.
        Spacer(modifier = Modifier.size(DpConverter.resolve(cartItemStyle.horizontalArrangementSpacings["ImageAndText"])))
        // `weight(1f)` makes the column fill whatever width the image and checkbox leave, which
        // keeps the checkbox at the row's end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The tag and the gap after it are drawn only when `cardTag` is non-null. Without a
            // tag, the title becomes the top line.
            promotion.cardTag?.let {
                AppTag(styles = cartItemStyle.tagStyle, text = it)
                Spacer(modifier = Modifier.size(DpConverter.resolve(cartItemStyle.verticalArrangementSpacings["TagAndTitle"])))
            }
            // A null title becomes an empty Text, so the title slot is always present.
            Text(
                text = promotion.title ?: "",
                modifier = Modifier.alpha(alpha),
                style = cartItemStyle.titleTextStyle
            )
            // The gap and the description appear only when `StringUtils.hasText` accepts the
            // description. The inner `let` narrows the nullable value for the Text call.
            if (StringUtils.hasText(promotion.description)) {
                Spacer(modifier = Modifier.size(DpConverter.resolve(cartItemStyle.verticalArrangementSpacings["TitleAndDescription"])))
                promotion.description?.let {
                    Text(
                        text = it,
                        modifier = Modifier.alpha(alpha),
                        style = cartItemStyle.descriptionTextStyle
                    )
                }
            }
            // `expirationDate` is shown exactly as given, with no formatting applied.
            promotion.expirationDate?.let {
                Spacer(modifier = Modifier.size(DpConverter.resolve(cartItemStyle.verticalArrangementSpacings["DescriptionAndEndDate"])))
                Text(
                    text = it,
                    modifier = Modifier.alpha(alpha),
                    style = cartItemStyle.endDateTextStyle
                )
            }
            // The error text has no alpha modifier, so it stays at full opacity even on an
            // unavailable item.
            promotion.errorText?.let {
                Spacer(modifier = Modifier.size(DpConverter.resolve(cartItemStyle.verticalArrangementSpacings["EndDateAndError"])))
                Text(
                    text = it,
                    style = cartItemStyle.errorTextStyle
                )
            }
        }
        Spacer(modifier = Modifier.size(DpConverter.resolve(cartItemStyle.horizontalArrangementSpacings["TextAndCheckBox"])))
        // The checkbox only displays `promotion.isChecked` and does not keep its own state, so the
        // box changes only when the caller supplies a new model.
        AppCheckBox(
            checked = promotion.isChecked,
            onCheckedChange = { checked -> onPromotionChecked(promotion, onCheckedChange, checked) },
            modifier = Modifier.alpha(alpha)
        )
    }
}

// Unavailable promotions ignore check changes
private fun onPromotionChecked(
    promotion: PromotionUiModel,
    onCheckedChange: (Boolean) -> Unit,
    checked: Boolean
) {
    // For an unavailable promotion, nothing is reported, so the box stays at its current
    // `isChecked` value.
    if (promotion.isAvailable) {
        onCheckedChange(checked)
    }
}

@Preview
@Composable
private fun PromotionItemPreview(@PreviewParameter(ProductDetailPreviewProvider::class) section: ProductDetailPreviewProvider.ProductDetailSection) {
    ComposeTheme {
        Surface {
            throw NullPointerException()
        }
    }
}
