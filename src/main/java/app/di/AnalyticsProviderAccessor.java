/*
 * Builds a PaymentRepository for Dagger by handing a ShopApi to the RepositoryModule's
 * subscription-service provider; the class holds no state.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.api.ShopApi;
import app.repository.PaymentRepository;

public abstract class AnalyticsProviderAccessor implements Factory {
    public static PaymentRepository resolveAnalyticsProvider(RepositoryModule module, ShopApi api) {
        // The module is called afresh on each invocation, and a null result makes
        // checkNotNullFromProvides throw.
        Object bind = module.provideSubscriptionService(api);
        // Cast throws ClassCastException unless the provider yields a PaymentRepository.
        return (PaymentRepository) Preconditions.checkNotNullFromProvides(bind);
    }
}
