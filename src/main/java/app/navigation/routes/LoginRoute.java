/*
 * Singleton route passing the fixed string "login" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class LoginRoute extends NavRoute {
    public static final LoginRoute INSTANCE = new LoginRoute();

    private LoginRoute() {
        super("login");
    }
}
