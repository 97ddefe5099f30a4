/*
 * Singleton route passing the fixed string "profile" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class ProfileRoute extends NavRoute {
    public static final ProfileRoute INSTANCE = new ProfileRoute();

    private ProfileRoute() {
        super("profile");
    }
}
