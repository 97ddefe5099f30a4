/*
 * Singleton route; its private constructor hands "add_pwd_card" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class AddPwdCardRoute extends NavRoute {
    public static final AddPwdCardRoute INSTANCE = new AddPwdCardRoute();

    private AddPwdCardRoute() {
        super("add_pwd_card");
    }
}
