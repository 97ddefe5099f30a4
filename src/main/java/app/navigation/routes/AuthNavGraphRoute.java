/*
 * Singleton route; its constructor hands "authNavGraph" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class AuthNavGraphRoute extends NavRoute {
    public static final AuthNavGraphRoute INSTANCE = new AuthNavGraphRoute();

    private AuthNavGraphRoute() {
        super("authNavGraph");
    }
}
