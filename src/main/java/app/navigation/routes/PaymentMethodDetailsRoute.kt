package app.navigation.routes

import app.address.PaymentMethodDetailsSource
import app.state3.NavRoute

object PaymentMethodDetailsRoute : NavRoute("payment_method_details") {

    /**
     * Sets the source on the shared INSTANCE and returns it; the last call before navigating
     * decides which source is passed.
     */
    fun withPaymentMethodSource(paymentMethodDetailsSource: PaymentMethodDetailsSource?): PaymentMethodDetailsRoute {
        setPendingResult("PaymentMethodDetailsNavigationSourceParcelableKey" to paymentMethodDetailsSource)
        return this
    }
}
