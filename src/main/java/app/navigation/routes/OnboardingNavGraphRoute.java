/*
 * Singleton route; the private constructor passes "onboardingNavGraph" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class OnboardingNavGraphRoute extends NavRoute {
    public static final OnboardingNavGraphRoute INSTANCE = new OnboardingNavGraphRoute();

    private OnboardingNavGraphRoute() {
        super("onboardingNavGraph");
    }
}
