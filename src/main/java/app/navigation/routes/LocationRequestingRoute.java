/*
 * Singleton route; the private constructor passes "location_requesting" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class LocationRequestingRoute extends NavRoute {
    public static final LocationRequestingRoute INSTANCE = new LocationRequestingRoute();

    private LocationRequestingRoute() {
        super("location_requesting");
    }
}
