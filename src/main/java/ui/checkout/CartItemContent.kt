/*
 * Renders one cart line item as a vertical block: a name row ending in either a free tag or the
 * formatted price, then one row per modifier gathered from every modifier group, an optional
 * label, and, for items that are not free, a link button beside a quantity counter, closed by a
 * divider. The counter starts from the shared quantityState and, on each change, writes the new
 * count back to that state before handing targetItem and the count to onQuantityChanged.
 * selectedModifierIds only changes the text color of matching modifier rows. As a RowScope
 * extension it can only be called from inside a Row.
 */
package ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.components.AppCounterButton
import app.ui.components.AppCounterButtonDefaults
import app.store3.CartUiModel
import app.storehours.toFormattedPrice
import app.resources.R.string as ResourceIds
import ui.components.FreeTag
import app.theme.AppTheme as AppTheme2
import app.typography.TextStyles
import app.util.orZero
import java.math.BigDecimal

/**
 * Cart item content composable
 */
@Composable
internal fun RowScope.CartItemContent(
    item: CartUiModel.LineItem,
    showLabel: Boolean,
    selectedModifierIds: List<String>,
    quantityState: MutableIntState,
    onQuantityChanged: (CartUiModel.LineItem, Int) -> Unit,
    targetItem: CartUiModel.LineItem,
    enabled: Boolean,
    onLinkClick: () -> Unit
) {
    // The bottom gap under the name row is 0 unless isFree, in which case it is itemSpacing.
    var paddingBetweenPriceAndNameAndModifiers = 0.dp
    // A missing product gives an empty name rather than failing, so the row still renders with
    // just the price or tag.
    val productName = item.product?.name.orEmpty()
    if (item.isFree()) paddingBetweenPriceAndNameAndModifiers = AppTheme2.dimensions.itemSpacing
    Column(
        modifier = Modifier
            .background(AppTheme2.colors.surface.background)
            .padding(
                start = AppTheme2.dimensions.horizontalPadding,
                top = AppTheme2.dimensions.itemSpacing,
                end = AppTheme2.dimensions.horizontalPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(bottom = paddingBetweenPriceAndNameAndModifiers),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1f lets the name take all width left over after the price or tag, which
            // pushes that trailing element to the end of the row.
            Text(
                text = productName,
                modifier = Modifier.weight(1f),
                style = TextStyles.withColor(TextStyles.emphasized(AppTheme2.typography.titleStyle), AppTheme2.colors.text.primary)
            )
            // Free items show the tag instead of any price, even if item.price holds a value.
            if (item.isFree()) {
                FreeTag(modifier = Modifier.padding(start = AppTheme2.dimensions.itemSpacing))
            } else {
                Text(
                    text = item.price.orZero().toFormattedPrice(),
                    modifier = Modifier.padding(start = AppTheme2.dimensions.itemSpacing),
                    style = TextStyles.withColor(TextStyles.emphasized(AppTheme2.typography.priceStyle), AppTheme2.colors.text.primary)
                )
            }
        }
        // Groups are flattened in order into one list, so two groups holding 2 and 1 items give 3
        // rows with no visible boundary between groups.
        val modifiers = arrayListOf<CartUiModel.LineItem.ModifierGroup.ModifierItem>().apply {
            item.modifierGroupList.forEach { addAll(it.modifierItemList) }
        }
        // Only the first modifier row gets the larger sectionSpacing, separating the modifiers
        // from the name row; each later row gets compactSpacing.
        modifiers.forEachIndexed { index, modifier ->
            val paddingTop: Dp = if (index == 0) AppTheme2.dimensions.sectionSpacing else AppTheme2.dimensions.compactSpacing
            Row(
                modifier = Modifier.padding(top = paddingTop),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Matching is by modifier id, so a modifier is highlighted whenever its id appears
                // anywhere in selectedModifierIds.
                val textColor = if (selectedModifierIds.contains(modifier.id)) {
                    AppTheme2.colors.brand.accent
                } else {
                    AppTheme2.colors.text.secondary
                }
                Text(
                    text = modifier.name,
                    modifier = Modifier.weight(1f),
                    style = TextStyles.withColor(TextStyles.regular(AppTheme2.typography.detailStyle), textColor)
                )
                // Only a price above zero adds a "+ price" suffix; a zero or negative price shows
                // the name alone.
                if (modifier.price > BigDecimal.ZERO) {
                    val priceText = "+ ${modifier.price.orZero().toFormattedPrice()}"
                    Text(
                        text = priceText,
                        modifier = Modifier.padding(start = AppTheme2.dimensions.compactSpacing),
                        style = TextStyles.withColor(TextStyles.regular(AppTheme2.typography.detailStyle), AppTheme2.colors.text.secondary)
                    )
                }
            }
        }
        // The label's padding is vertical, so it adds sectionSpacing above and below the label.
        if (showLabel) {
            Text(
                text = stringResource(ResourceIds.cartItemLabel),
                modifier = Modifier.padding(vertical = AppTheme2.dimensions.sectionSpacing),
                style = TextStyles.withColor(TextStyles.regular(AppTheme2.typography.detailStyle), AppTheme2.colors.brand.accent)
            )
        }
        // The link and quantity counter appear only when isFree is false.
        if (!item.isFree()) {
            Row(
                modifier = Modifier
                    .padding(top = AppTheme2.dimensions.sectionSpacing, bottom = AppTheme2.dimensions.itemSpacing)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Providing Dp.Unspecified lifts the enforced minimum touch size, so the link
                // button takes only its own size inside this row.
                CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) { LinkButtonContent(onLinkClick) }
                // The lambda sets quantityState before calling onQuantityChanged, so the callback
                // and any reader of the shared state see the new count together; targetItem, not
                // item, is what is reported.
                AppCounterButton(
                    onValueChange = { quantity -> quantityState.intValue = quantity; onQuantityChanged(targetItem, quantity) },
                    initialCount = quantityState.intValue,
                    styles = AppCounterButtonDefaults.styles().copy(counterTextStyle = AppTheme2.typography.counterStyle.copy(color = AppTheme2.colors.surface.background), containerColor = AppTheme2.colors.text.primary),
                    enabled = enabled
                )
            }
        }
        // Every item ends with a divider, free or not, so consecutive items stay visually
        // separated.
        HorizontalDivider(color = AppTheme2.colors.text.divider)
    }
}
