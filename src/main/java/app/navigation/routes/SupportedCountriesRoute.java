/*
 * Singleton route; the private constructor passes "supported_countries" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class SupportedCountriesRoute extends NavRoute {
    public static final SupportedCountriesRoute INSTANCE = new SupportedCountriesRoute();

    private SupportedCountriesRoute() {
        super("supported_countries");
    }
}
