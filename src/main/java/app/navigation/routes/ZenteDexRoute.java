/*
 * Route for "profile_creation_failed" with a public constructor, so each caller gets its own
 * instance.
 */
package app.navigation.routes;

import app.auth.VerifyOtpSource;
import app.state3.NavRoute;
import kotlin.TuplesKt;

public final class ZenteDexRoute extends NavRoute {
    public ZenteDexRoute() {
        super("profile_creation_failed");
    }

    /**
     * Stores the source under ZenteDexNavigationSourceParcelableKey via setPendingResult and
     * returns this.
     */
    public final ZenteDexRoute withZenteDexSource(VerifyOtpSource verifyOtpSource) {
        setPendingResult(TuplesKt.to("ZenteDexNavigationSourceParcelableKey", verifyOtpSource));
        return this;
    }
}
