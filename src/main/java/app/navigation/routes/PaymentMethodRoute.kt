/*
 * Defines the payment method route with three query arguments: the total amount and the cash
 * amount as Strings, and a Boolean validation flag. Each navArgument name matches a placeholder in
 * the pattern, which is how each value is bound to its argument.
 */
package app.navigation.routes

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute

object PaymentMethodRoute :
    NavRoute(
        "payment_method?" +
            "totalOrderPaymentAmount={TotalOrderPaymentAmountKey}&" +
            "cashAmount={CashAmountKey}&" +
            "shouldValidatePayment={ShouldValidatePaymentKey}",
    ) {

    override val items get() = navArguments

    private val navArguments = listOf(
        navArgument("TotalOrderPaymentAmountKey") { configureTotalAmountArg(this) },
        navArgument("CashAmountKey") { configureCashAmountArg(this) },
        navArgument("ShouldValidatePaymentKey") { configureValidateArg(this) },
    )

    private fun configureTotalAmountArg(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.type = NavType.StringType
    }

    private fun configureCashAmountArg(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.type = NavType.StringType
        // Only the cash amount is marked nullable, so it can arrive as null while the other two
        // cannot.
        navArgumentBuilder.nullable = true
    }

    private fun configureValidateArg(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.type = NavType.BoolType
    }
}
