/*
 * Singleton route passing the fixed string "feedback_sheet" to NavRoute.
 */
package app.navigation.routes;

import app.state3.NavRoute;

public final class FeedbackSheetRoute extends NavRoute {
    public static final FeedbackSheetRoute INSTANCE = new FeedbackSheetRoute();

    private FeedbackSheetRoute() {
        super("feedback_sheet");
    }
}
