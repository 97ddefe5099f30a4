/*
 * Singleton route whose private constructor passes "add_senior_citizen_card" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class AddSeniorCitizenCardRoute extends NavRoute {
    public static final AddSeniorCitizenCardRoute INSTANCE = new AddSeniorCitizenCardRoute();

    private AddSeniorCitizenCardRoute() {
        super("add_senior_citizen_card");
    }
}
