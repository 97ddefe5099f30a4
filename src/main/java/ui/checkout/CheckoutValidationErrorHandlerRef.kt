package ui.checkout

import app.cart.CartViewModel

/**
 * Function reference that notifies the view model that a checkout validation
 * error has been handled.
 */
class CheckoutValidationErrorHandlerRef(
    private val cartViewModel: CartViewModel,
) : () -> Unit {
    /**
     * Invoked once the validation error is handled; it only forwards to the view model.
     */
    override fun invoke() {
        cartViewModel.clearOrderError()
    }
}
