/*
 * Singleton route whose private constructor passes "update_available" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class UpdateAvailableRoute extends NavRoute {
    public static final UpdateAvailableRoute INSTANCE = new UpdateAvailableRoute();

    private UpdateAvailableRoute() {
        super("update_available");
    }
}
