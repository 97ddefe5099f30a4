/*
 * Singleton route for "payment_method_details" that can attach a PaymentMethodDetailsSource before
 * it is used.
 */
package app.navigation.routes;

import app.address.PaymentMethodDetailsSource;
import app.state3.NavRoute;
import kotlin.TuplesKt;

public final class PaymentMethodDetailsRoute extends NavRoute {
    public static final PaymentMethodDetailsRoute INSTANCE = new PaymentMethodDetailsRoute();

    private PaymentMethodDetailsRoute() {
        super("payment_method_details");
    }

    /**
     * Calls setPendingResult on the shared INSTANCE with the source under
     * PaymentMethodDetailsNavigationSourceParcelableKey, then returns this so the call can be
     * chained.
     */
    public final PaymentMethodDetailsRoute withPaymentMethodSource(PaymentMethodDetailsSource paymentMethodDetailsSource) {
        setPendingResult(TuplesKt.to("PaymentMethodDetailsNavigationSourceParcelableKey", paymentMethodDetailsSource));
        return this;
    }
}
