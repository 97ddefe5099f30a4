/*
 * Singleton route whose private constructor passes "edit_phone_number" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class EditPhoneNumberRoute extends NavRoute {
    public static final EditPhoneNumberRoute INSTANCE = new EditPhoneNumberRoute();

    private EditPhoneNumberRoute() {
        super("edit_phone_number");
    }
}
