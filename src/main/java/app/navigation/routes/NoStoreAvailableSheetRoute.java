/*
 * Singleton route whose private constructor passes "no_store_available_sheet" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class NoStoreAvailableSheetRoute extends NavRoute {
    public static final NoStoreAvailableSheetRoute INSTANCE = new NoStoreAvailableSheetRoute();

    private NoStoreAvailableSheetRoute() {
        super("no_store_available_sheet");
    }
}
