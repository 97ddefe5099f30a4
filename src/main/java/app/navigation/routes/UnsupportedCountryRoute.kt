/*
 * Describes the unsupported-country destination, which has one nullable fulfillment method name
 * argument. Because this is an object, the route string set by withFulfillmentMethod stays in
 * place for later uses until the next call replaces it.
 */
package app.navigation.routes

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute
import com.dalnotec.template.core.model.FulfillmentMethod

internal object UnsupportedCountryRoute : NavRoute(
    "unsupported_country?fulfillmentMethod={FulfillmentMethodNameKey}"
) {

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("FulfillmentMethodNameKey") {
            fulfillmentMethodArg()
        }
    )

    private fun NavArgumentBuilder.fulfillmentMethodArg() {
        type = NavType.StringType
        nullable = true
    }

    /**
     * Sets the route URL with the FulfillmentMethodNameKey value and returns this route.
     */
    fun withFulfillmentMethod(fulfillmentMethod: FulfillmentMethod?) = apply {
        // A null method renders as the text null, for example
        // unsupported_country?fulfillmentMethod=null.
        route = "unsupported_country?fulfillmentMethod=${fulfillmentMethod?.name}"
    }
}
