/*
 * Defines the empty-cart offers dialog route, which carries its Section source through
 * setPendingResult rather than in the path.
 */
package app.navigation.routes

import app.store3.Section
import app.state3.NavRoute

object ApplyOffersEmptyCartRoute : NavRoute(route = "apply_offers_empty_cart_dialog") {
    fun withEmptyCartSource(value: Section): ApplyOffersEmptyCartRoute {
        setPendingResult("ApplyOffersEmptyCartDialogNavigationSourceParcelableKey" to value)
        return this
    }
}
