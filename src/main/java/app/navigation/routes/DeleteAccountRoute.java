/*
 * Singleton route passing the fixed string "delete_account" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class DeleteAccountRoute extends NavRoute {
    public static final DeleteAccountRoute INSTANCE = new DeleteAccountRoute();

    private DeleteAccountRoute() {
        super("delete_account");
    }
}
