/*
 * Builds a ProductRepository for Dagger by handing a StoreApi to the RepositoryModule provider; no
 * state is kept.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.api.StoreApi;
import app.repository.ProductRepository;

public abstract class NetworkProviderAccessor implements Factory {
    public static ProductRepository resolveNetworkProvider(RepositoryModule module, StoreApi api) {
        // The module is called afresh on each invocation, and a null result makes
        // checkNotNullFromProvides throw.
        Object bind = module.provideProductRepository(api);
        // Cast throws ClassCastException unless the provider yields a ProductRepository.
        return (ProductRepository) Preconditions.checkNotNullFromProvides(bind);
    }
}
