/*
 * Describes the payment-method-list destination, which carries the order total and the cash amount
 * as string arguments in the route template. No method here fills in the template.
 * withNavigationSource only attaches a CheckoutState, possibly null, through setPendingResult and
 * returns the same object.
 */
package app.navigation.routes

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.address.CheckoutState
import app.state3.NavRoute

/**
 * TotalOrderPaymentAmountKey is the only mandatory argument
 *
 * CashAmountKey is optional argument
 */
internal object PaymentMethodListRoute : NavRoute(
    "payment_method_list?totalOrderPaymentAmount={TotalOrderPaymentAmountKey}&cashAmount={CashAmountKey}"
) {

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("TotalOrderPaymentAmountKey") {
            totalOrderPaymentAmountArg()
        },
        navArgument("CashAmountKey") {
            cashAmountArg()
        }
    )

    private fun NavArgumentBuilder.totalOrderPaymentAmountArg() {
        // No nullable flag or default is set here, so the total has to be present in the route.
        type = NavType.StringType
    }

    private fun NavArgumentBuilder.cashAmountArg() {
        type = NavType.StringType
        nullable = true
    }


    fun withNavigationSource(navigationSource: CheckoutState?): PaymentMethodListRoute {
        setPendingResult("PaymentMethodNavigationSourceParcelableKey" to navigationSource)
        return this
    }

}
