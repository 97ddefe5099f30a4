/*
 * Singleton route whose private constructor passes "force_logged_out_bottom_sheet" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class ForceLoggedOutBottomSheetRoute extends NavRoute {
    public static final ForceLoggedOutBottomSheetRoute INSTANCE = new ForceLoggedOutBottomSheetRoute();

    private ForceLoggedOutBottomSheetRoute() {
        super("force_logged_out_bottom_sheet");
    }
}
