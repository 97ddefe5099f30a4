/*
 * Singleton route; the constructor hands "pre_notification_consent" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class PreNotificationConsentRoute extends NavRoute {
    public static final PreNotificationConsentRoute INSTANCE = new PreNotificationConsentRoute();

    private PreNotificationConsentRoute() {
        super("pre_notification_consent");
    }
}
