/*
 * Singleton route whose private constructor passes "register_success" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class RegisterSuccessRoute extends NavRoute {
    public static final RegisterSuccessRoute INSTANCE = new RegisterSuccessRoute();

    private RegisterSuccessRoute() {
        super("register_success");
    }
}
