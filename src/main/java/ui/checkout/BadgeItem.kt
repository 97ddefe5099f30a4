package ui.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.store3.CartUiModel
import app.util.orZero

private class BadgeItem(
    private val cart: CartUiModel,
    private val onClick: () -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {

        sectionSpacing()
        val placeOrder = cart.placeOrderUiModel
        // orZero turns a missing place-order model or item count into 0.
        showOrderSummaryHeader(placeOrder?.numberOfItem.orZero(), onClick)
    }
}
