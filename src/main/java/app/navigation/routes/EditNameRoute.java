/*
 * Singleton route; its constructor hands "edit_name" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class EditNameRoute extends NavRoute {
    public static final EditNameRoute INSTANCE = new EditNameRoute();

    private EditNameRoute() {
        super("edit_name");
    }
}
