/*
 * Singleton route whose private constructor passes "authentication_bottom_sheet" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class AuthenticationBottomSheetRoute extends NavRoute {
    public static final AuthenticationBottomSheetRoute INSTANCE = new AuthenticationBottomSheetRoute();

    private AuthenticationBottomSheetRoute() {
        super("authentication_bottom_sheet");
    }
}
