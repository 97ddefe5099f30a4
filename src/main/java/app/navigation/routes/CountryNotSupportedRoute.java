/*
 * Singleton route; the private constructor passes "country_not_supported" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class CountryNotSupportedRoute extends NavRoute {
    public static final CountryNotSupportedRoute INSTANCE = new CountryNotSupportedRoute();

    private CountryNotSupportedRoute() {
        super("country_not_supported");
    }
}
