/*
 * Singleton route passing the fixed string "account" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class AccountRoute extends NavRoute {
    public static final AccountRoute INSTANCE = new AccountRoute();

    private AccountRoute() {
        super("account");
    }
}
