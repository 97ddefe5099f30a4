/*
 * Describes the change-store-menu destination: a route template with a nullable fulfillment method
 * name and a Boolean force flag that defaults to false. withFulfillmentAndForce overwrites the
 * route with concrete values, and withLocation attaches a Location through setPendingResult. Both
 * return the same instance, so the calls can be chained.
 */
package app.navigation.routes

import android.location.Location
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute
import com.dalnotec.template.core.model.FulfillmentMethod

/**
 *  ForceUpdatePairedStoreKey is optional argument
 */
internal class ChangeStoreMenuRoute : NavRoute(
    "change_store_menu?fulfillmentMethod={FulfillmentMethodNameKey}&forceUpdatePairedStore={ForceUpdatePairedStoreKey}"
) {

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("FulfillmentMethodNameKey") {
            fulfillmentMethodArg()
        },
        navArgument("ForceUpdatePairedStoreKey") {
            forceUpdatePairedStoreArg()
        }
    )

    private fun NavArgumentBuilder.fulfillmentMethodArg() {
        type = NavType.StringType
        nullable = true
    }

    private fun NavArgumentBuilder.forceUpdatePairedStoreArg() {
        type = NavType.BoolType
        // With BoolType and this default, a route that omits the flag reads as false.
        defaultValue = false
    }

    fun withLocation(locationData: Location?): ChangeStoreMenuRoute {
        setPendingResult("LocationParcelableKey" to locationData)
        return this
    }

    /**
     * Sets the route URL with the FulfillmentMethodNameKey and ForceUpdatePairedStoreKey values
     * and returns this route.
     */
    fun withFulfillmentAndForce(
        fulfillmentMethod: FulfillmentMethod? = null,
        forceUpdatePairedStore: Boolean = false
    ): ChangeStoreMenuRoute {
        // The enum name is interpolated, so a call with (null, true) yields
        // change_store_menu?fulfillmentMethod=null&forceUpdatePairedStore=true.
        route =
            "change_store_menu?fulfillmentMethod=${fulfillmentMethod?.name}&forceUpdatePairedStore=$forceUpdatePairedStore"
        return this
    }
}
