/*
 * Singleton route passing the fixed string "app_settings" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class AppSettingsRoute extends NavRoute {
    public static final AppSettingsRoute INSTANCE = new AppSettingsRoute();

    private AppSettingsRoute() {
        super("app_settings");
    }
}
