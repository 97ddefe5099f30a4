/*
 * Singleton route passing the fixed string "start" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class StartRoute extends NavRoute {
    public static final StartRoute INSTANCE = new StartRoute();

    private StartRoute() {
        super("start");
    }
}
