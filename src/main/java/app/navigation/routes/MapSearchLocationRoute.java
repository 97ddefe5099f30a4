/*
 * Singleton route whose private constructor passes "map_search_location" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class MapSearchLocationRoute extends NavRoute {
    public static final MapSearchLocationRoute INSTANCE = new MapSearchLocationRoute();

    private MapSearchLocationRoute() {
        super("map_search_location");
    }
}
