/*
 * Singleton route; the private constructor passes "app_location_bottom_sheet" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class AppLocationBottomSheetRoute extends NavRoute {
    public static final AppLocationBottomSheetRoute INSTANCE = new AppLocationBottomSheetRoute();

    private AppLocationBottomSheetRoute() {
        super("app_location_bottom_sheet");
    }
}
