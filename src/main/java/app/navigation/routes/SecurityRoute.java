/*
 * Singleton route; its constructor hands "security" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class SecurityRoute extends NavRoute {
    public static final SecurityRoute INSTANCE = new SecurityRoute();

    private SecurityRoute() {
        super("security");
    }
}
