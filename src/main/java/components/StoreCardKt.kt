/*
 * Renders a store summary card as a full-width column: a bold, single-line store name that is cut
 * off with an ellipsis, then a content slot. By default the slot builds a delivery-time text and
 * passes it, with the store status, the formatted distance and the change-store callback, to
 * StoreStatusAndDistanceInfo. Passing a custom content replaces that whole block.
 */
package components

import app.brand.LocalBrandConfig
import app.resources.R.plurals as PluralIds
import app.resources.R.string as ResourceIds
import app.store3.StoreCardUiModel
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.typography.defaultPair
import app.util.formatDistance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material3.Text
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.isDelivery
import ui.components.StoreStatusAndDistanceInfo

/**
 * The default content uses the fulfillmentMethod and count parameters, so those two values only
 * affect the card when the default content is kept.
 */
@Composable
fun StoreCard(
    storeCardUiModel: StoreCardUiModel,
    fulfillmentMethod: FulfillmentMethod?,
    count: Int?,
    onCheckedFavorite: (Boolean) -> Unit,
    onClickChangeStore: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {
        val brandConfig = LocalBrandConfig.current

        // For delivery: the count if known, otherwise the brand's default pair of values
        val deliveryText = if (fulfillmentMethod.isDelivery) {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument. For example, a count of 1 selects the singular form and fills it with 1.
            count?.let {
                pluralStringResource(
                    PluralIds.deliveryTime,
                    it,
                    it
                )
            } ?: stringResource(
                ResourceIds.deliveryTimeRange,
                brandConfig.defaultPair().first,
                brandConfig.defaultPair().second
            )
        } else {
            // For any method that is not delivery, no delivery text is built and null is passed
            // on. A missing distance is likewise passed as null.
            null
        }
        StoreStatusAndDistanceInfo(
            storeCardUiModel.storeStatus,
            storeCardUiModel.distanceInMeters?.let { formatDistance(it) },
            deliveryText,
            onClickChangeStore,
            modifier = Modifier.fillMaxWidth()
                .padding(bottom = AppTheme.dimensions.sectionSpacing)
        )
    }
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(
                AppTheme.dimensions.itemSpacing
            )
        ) {
            // The weight gives the name the row's remaining width, so a long name is ellipsized on
            // one line instead of wrapping.
            Text(
                storeCardUiModel.name,
                modifier = Modifier.weight(weight = 1f),
                color = AppTheme.colors.text.primary,
                style = AppTheme.typography.title.copy(
                    fontWeight = FontWeight.Bold
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The slot is drawn under the name row, in the column's top-start arrangement.
        content.invoke()
    }
}

@Preview(showBackground = true)
@Composable
private fun StoreCardPreview() {
    RensavelTheme {

    }
}
