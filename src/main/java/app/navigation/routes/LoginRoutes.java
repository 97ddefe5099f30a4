/*
 * Static accessor that returns the shared LoginRoute singleton.
 */
package app.navigation.routes;

public abstract class LoginRoutes {
    private static final LoginRoute loginRoute = LoginRoute.INSTANCE;

    public static final LoginRoute getLoginRoute() {
        return loginRoute;
    }
}
