/*
 * Singleton route whose private constructor passes "senior_citizen_pwd_card" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class SeniorCitizenPwdCardRoute extends NavRoute {
    public static final SeniorCitizenPwdCardRoute INSTANCE = new SeniorCitizenPwdCardRoute();

    private SeniorCitizenPwdCardRoute() {
        super("senior_citizen_pwd_card");
    }
}
