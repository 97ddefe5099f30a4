/*
 * Singleton route passing the fixed string "search_store" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class SearchStoreRoute extends NavRoute {
    public static final SearchStoreRoute INSTANCE = new SearchStoreRoute();

    private SearchStoreRoute() {
        super("search_store");
    }
}
