/*
 * Singleton route passing the fixed string "change_address" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class ChangeAddressRoute extends NavRoute {
    public static final ChangeAddressRoute INSTANCE = new ChangeAddressRoute();

    private ChangeAddressRoute() {
        super("change_address");
    }
}
