/*
 * Route for "marketing_consent" with a public constructor, so each caller builds its own instance.
 */
package app.navigation.routes;

import app.auth.VerifyOtpSource;
import app.state3.NavRoute;
import kotlin.TuplesKt;

public final class MarketingConsentRoute extends NavRoute {
    public MarketingConsentRoute() {
        super("marketing_consent");
    }

    /**
     * Stores the source under VerifyOtpNavigationSourceParcelableKey via setPendingResult and
     * returns this.
     */
    public final MarketingConsentRoute withVerifyOtpSource(VerifyOtpSource verifyOtpSource) {
        setPendingResult(TuplesKt.to("VerifyOtpNavigationSourceParcelableKey", verifyOtpSource));
        return this;
    }
}
