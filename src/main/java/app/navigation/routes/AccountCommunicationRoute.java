/*
 * Singleton route whose private constructor passes the fixed string "account/communication" to
 * NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class AccountCommunicationRoute extends NavRoute {
    public static final AccountCommunicationRoute INSTANCE = new AccountCommunicationRoute();

    private AccountCommunicationRoute() {
        super("account/communication");
    }
}
