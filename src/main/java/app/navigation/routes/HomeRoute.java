/*
 * Singleton route passing "home" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class HomeRoute extends NavRoute {
    public static final HomeRoute INSTANCE = new HomeRoute();

    private HomeRoute() {
        super("home");
    }
}
