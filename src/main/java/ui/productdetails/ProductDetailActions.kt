package ui.productdetails

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.cart.CartViewModel
import app.storehours.orAsap
import app.store3.FulfillmentOption
import app.store3.ProductDetailUiModel
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.isAuthenticated
import java.math.BigDecimal

/**
 * Sends the configured product to the cart: a signed-out user is asked to sign in first, and a
 * delivery without an address asks for one. From then on every selection checks the groups again.
 */
internal fun addToCart(
    cartLineItemId: String?,
    productPrice: BigDecimal,
    authStatus: AuthStatus,
    viewModel: CartSelectionViewModel,
    fulfillment: FulfillmentOption?,
    onMissingDeliveryAddress: () -> Unit,
    context: Context,
    onShowAuthenticationSheet: () -> Unit,
    cart: State<CartDetailsModel?>,
    totalPrice: State<BigDecimal>,
    isLoading: MutableState<Boolean>,
    hasChangedSelection: MutableState<Boolean>,
) {
    if (!authStatus.isAuthenticated()) {
        onShowAuthenticationSheet()
        return
    }
    if (fulfillment == null || !viewModel.isFulfillmentReady(fulfillment)) {
        onMissingDeliveryAddress()
        return
    }
    hasChangedSelection.value = true
    viewModel.submitLineItem(fulfillment)
}

/** Removes the cart line being edited from the store's cart. */
internal fun removeCartLineItem(
    storeId: String?,
    cartViewModel: CartViewModel,
    cartLineItemId: String?,
) {
    if (!storeId.isNullOrBlank() && !cartLineItemId.isNullOrBlank()) {
        cartViewModel.deleteLineItems(storeId, listOf(cartLineItemId))
    }
}

/** Reads the product's time-bound status again for the chosen schedule. */
internal fun refreshProductDetail(
    viewModel: CartSelectionViewModel,
    fulfillment: FulfillmentOption?,
    product: State<ProductDetailUiModel?>,
) {
    product.value?.let { viewModel.loadTimeBoundStatus(it.categoryIds, fulfillment?.orderSchedule.orAsap()) }
}
