/*
 * Singleton route whose constructor passes "welcome_message" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class WelcomeMessageRoute extends NavRoute {
    public static final WelcomeMessageRoute INSTANCE = new WelcomeMessageRoute();

    private WelcomeMessageRoute() {
        super("welcome_message");
    }
}
