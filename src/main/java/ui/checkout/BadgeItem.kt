/*
 * Lazy-list item that puts section spacing above the order summary header, which shows the item
 * count from the cart's place-order model and receives the click callback.
 */
package ui.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.store3.CartUiModel
import app.util.orZero

internal class BadgeItem(
    private val cart: CartUiModel,
    private val onClick: () -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {

        SectionSpacing()
        val placeOrder = cart.placeOrderUiModel
        // placeOrderUiModel may be null, in which case the safe call hands orZero a null count
        // rather than throwing.
        OrderSummaryHeader(placeOrder?.numberOfItem.orZero(), onClick)
    }
}
