/*
 * Shows a price row: the text is either the free label or the formatted price, and a tag chip
 * follows only when the tag has visible characters.
 */
package ui.productdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.storehours.toFormattedPrice
import app.theme.AppTheme
import app.theme.withColor
import app.ui.components.AppTag
import java.math.BigDecimal

/**
 * The product's price (the free label for a zero price) followed by its tag, if it has one.
 */
@Composable
internal fun PriceWithTag(
    price: BigDecimal,
    tag: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val text = when {
            // compareTo ignores scale, so 0, 0.0 and 0.00 all count as free. equals would treat
            // BigDecimal("0.00") as different from ZERO and format it as a price.
            price.compareTo(BigDecimal.ZERO) == 0 -> stringResource(R.string.product_price_free)
            else -> price.toFormattedPrice()
        }
        Text(text = text, style = AppTheme.typography.title.withColor(AppTheme.colors.text.primary))
        // A tag of "" or " " draws no chip, and then spacedBy adds no gap after the price.
        if (tag.isNotBlank()) {
            AppTag(tag)
        }
    }
}
