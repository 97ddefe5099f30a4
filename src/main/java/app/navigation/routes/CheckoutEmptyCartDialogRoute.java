/*
 * Singleton route whose private constructor passes "checkout_empty_cart_dialog" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class CheckoutEmptyCartDialogRoute extends NavRoute {
    public static final CheckoutEmptyCartDialogRoute INSTANCE = new CheckoutEmptyCartDialogRoute();

    private CheckoutEmptyCartDialogRoute() {
        super("checkout_empty_cart_dialog");
    }
}
