/*
 * Singleton route passing "more" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class MoreRoute extends NavRoute {
    public static final MoreRoute INSTANCE = new MoreRoute();

    private MoreRoute() {
        super("more");
    }
}
