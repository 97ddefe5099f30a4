/*
 * Singleton route; its constructor hands "nav_menu" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class NavMenuRoute extends NavRoute {
    public static final NavMenuRoute INSTANCE = new NavMenuRoute();

    private NavMenuRoute() {
        super("nav_menu");
    }
}
