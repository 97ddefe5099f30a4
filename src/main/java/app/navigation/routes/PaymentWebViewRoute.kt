/*
 * A payment web view destination with no route arguments; its PaymentOption travels only through
 * setPendingResult.
 */
package app.navigation.routes

import app.state3.NavRoute
import app.store3.PaymentOption

internal object PaymentWebViewRoute : NavRoute(
    "payment_web_view"
) {

    fun withPaymentWebViewModel(value: PaymentOption): PaymentWebViewRoute {
        setPendingResult("PaymentWebViewUiModelKey" to value)
        return this
    }

}
