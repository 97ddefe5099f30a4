/*
 * Singleton route passing the fixed string "register" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class RegisterRoute extends NavRoute {
    public static final RegisterRoute INSTANCE = new RegisterRoute();

    private RegisterRoute() {
        super("register");
    }
}
