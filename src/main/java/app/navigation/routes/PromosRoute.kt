/*
 * Defines the promos route, which passes its Destination source through setPendingResult and
 * returns this so the call chains.
 */
package app.navigation.routes

import app.store3.Destination
import app.state3.NavRoute

class PromosRoute : NavRoute(route = "promos") {
    fun withNavigationSource(navigationSource: Destination): PromosRoute {
        setPendingResult("OffersNavigationSourceKey" to navigationSource)
        return this
    }
}
