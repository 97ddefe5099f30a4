/*
 * Builds an OrderRepository for Dagger by passing a ShopApi to the module's tracking-service
 * provider; no state is kept.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.api.ShopApi;
import app.repository.OrderRepository;

public abstract class ReportProviderAccessor implements Factory {
    public static OrderRepository resolveReportProvider(RepositoryModule module, ShopApi api) {
        // The module is called afresh on each invocation, and a null result makes
        // checkNotNullFromProvides throw.
        Object bind = module.provideTrackingService(api);
        // Cast throws ClassCastException unless the provider yields an OrderRepository.
        return (OrderRepository) Preconditions.checkNotNullFromProvides(bind);
    }
}
