/*
 * Supports the product detail screen with typed reads and writes of Compose state holders, cart
 * analytics and the trailing content of a modifier option row. Most state helpers read a holder's
 * value with a cast. trackCartAltered sends either an add-to-cart or a remove-from-cart event from
 * the same inputs. ModifierTrailingItem shows a price for an available option and an unavailable
 * tag for any other.
 */
package ui.productdetails

import app.theme.AppTheme
import app.resources.R.string as ResourceIds
import app.typography.TextStyles
import app.store3.ProductDetailUiModel
import app.ui.components.AppTag
import app.ui.components.AppTagDefaults
import app.state3.UiState
import app.typography.trackAddProductToCart
import app.typography.trackRemoveProductFromCart
import app.storehours.toFormattedPrice
import analytics.AnalyticsTracker
import app.brand.BrandConfiguration
import app.brand.CategoryUiModel
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.CartDetailsModel
import java.math.BigDecimal

/**
 * A null value returns null; a value of any other type throws ClassCastException.
 */
private fun readCartDetails(state: State<*>): CartDetailsModel? {
    return state.value as CartDetailsModel?
}

private fun readMapState(state: State<*>): Map<*, *>? {
    return state.value as Map<*, *>?
}

/**
 * Throws if the value is null or not a Boolean.
 */
private fun readFlag(state: State<*>): Boolean {
    return state.value as Boolean
}

// Tracks the product being added to or removed from the cart.
internal fun trackCartAltered(
    tracker: AnalyticsTracker,
    brand: BrandConfiguration,
    source: AnalyticsOrderSourceParam,
    entryPoint: AnalyticsOrderAgainEntryPointParam,
    item: CartDetailsModel.LineItem?,
    state: State<List<CategoryUiModel>>,
    state1: State<Int>,
    state2: State<BigDecimal>,
    product: ProductDetailUiModel,
    isAdding: Boolean
) {
    // Adding sends the category names plus the current values of state1 and state2; removing sends
    // the line item with a fixed 0 instead of those two values.
    if (isAdding) {
        tracker.trackAddProductToCart(
            product.getCategoryNames(state.value),
            brand.currencyCode,
            brand.brandCode,
            brand.countryCode,
            product,
            state1.value,
            state2.value,
            source,
            entryPoint
        )
        // Without this return, an add would also send a removal event.
        return
    }
    tracker.trackRemoveProductFromCart(
        brand.currencyCode,
        brand.brandCode,
        brand.countryCode,
        product,
        item,
        0,
        product.getCategoryNames(state.value),
        source,
        entryPoint
    )
}

/**
 * Runs the function for every state except Loading; a call made during Loading is dropped, not
 * queued.
 */
internal fun invokeUnlessCompleted(uiState: UiState, function: () -> Unit) {
    if (uiState !is UiState.Loading) {
        function()
    }
}

internal fun readIntegerState(state: MutableState<Int?>): Int? {
    return state.value
}

/**
 * Returns null for a null value and throws ClassCastException for a non-Item value.
 */
internal fun readModifierItemState(
    state: MutableState<*>
): ProductDetailUiModel.Modifier.Item? {
    return state.value as ProductDetailUiModel.Modifier.Item?
}

internal fun writeIntegerState(state: MutableState<Int?>, integer: Int?) {
    state.value = integer
}

@Composable
internal fun ModifierTrailingItem(
    item: ProductDetailUiModel.Modifier.Item,
    selected: Boolean,
    style: TextStyle,
    style1: TextStyle
) {
    // Available options show an extra-price text, and all other options show a greyed tag.
    if (item.isAvailable) {
        val decimal = item.price
        // compareTo ignores scale, so a price of 0.00 counts as zero and shows the
        // no-additional-price text, while 1.50 shows "+ " followed by the formatted price.
        val s1 = if (decimal != null && decimal.compareTo(BigDecimal.ZERO) != 0) {
            "+ " + decimal.toFormattedPrice()
        } else {
            stringResource(ResourceIds.noAdditionalPrice)
        }
        // The selected row uses style; an unselected row uses style1.
        val style4 = if (selected) style else style1
        Text(
            text = s1,
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding),
            textAlign = TextAlign.End,
            style = style4
        )
    } else {
        val s1 = stringResource(ResourceIds.unavailableTag)
        val styles = AppTagDefaults.styles()
        val colorScheme = AppTheme.colors
        val style4 = TextStyles.toTagTextStyle(styles.textStyle)
        // Starts from the default tag styles and swaps in the inactive container colour, inactive
        // content colour and tag text style.
        val tagStyles = styles.copy(
            textColor = colorScheme.inactive.content,
            textStyle = style4,
            backgroundColor = colorScheme.inactive.container
        )
        AppTag(s1, Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding), tagStyles)
    }
}
