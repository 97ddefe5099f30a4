/*
 * Builds a RouteRepository for Dagger by passing a StoreApi to the module's account-service
 * provider; no state is kept.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.api.StoreApi;
import app.repository.RouteRepository;

public abstract class ClockProviderAccessor implements Factory {
    public static RouteRepository resolveClockProvider(RepositoryModule module, StoreApi api) {
        // The module is called afresh on each invocation, and a null result makes
        // checkNotNullFromProvides throw.
        Object bind = module.provideAccountService(api);
        // Cast throws ClassCastException unless the provider yields a RouteRepository.
        return (RouteRepository) Preconditions.checkNotNullFromProvides(bind);
    }
}
