/*
 * Singleton route passing the fixed string "notifications" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class NotificationsRoute extends NavRoute {
    public static final NotificationsRoute INSTANCE = new NotificationsRoute();

    private NotificationsRoute() {
        super("notifications");
    }
}
