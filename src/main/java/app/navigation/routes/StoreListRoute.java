/*
 * Singleton route passing the fixed string "store_list" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class StoreListRoute extends NavRoute {
    public static final StoreListRoute INSTANCE = new StoreListRoute();

    private StoreListRoute() {
        super("store_list");
    }
}
