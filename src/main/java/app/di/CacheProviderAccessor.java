/*
 * Builds a FulfillmentRepository for Dagger by passing a StoreApi to the RepositoryModule
 * provider; the class holds no state.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.api.StoreApi;
import app.repository.FulfillmentRepository;

public abstract class CacheProviderAccessor implements Factory {
    public static FulfillmentRepository resolveCacheProvider(RepositoryModule module, StoreApi api) {
        // The module is called afresh on each invocation, and a null result makes
        // checkNotNullFromProvides throw.
        Object bind = module.provideFulfillmentRepository(api);
        // Cast throws ClassCastException unless the provider yields a FulfillmentRepository.
        return (FulfillmentRepository) Preconditions.checkNotNullFromProvides(bind);
    }
}
