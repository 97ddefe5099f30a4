/*
 * Singleton route whose private constructor passes "pre_location_consent" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class PreLocationConsentRoute extends NavRoute {
    public static final PreLocationConsentRoute INSTANCE = new PreLocationConsentRoute();

    private PreLocationConsentRoute() {
        super("pre_location_consent");
    }
}
