/*
 * Builds a CartRepository for Dagger by passing a ShopApi to the module's session-service
 * provider; no state is kept.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.api.ShopApi;
import app.repository.CartRepository;

public abstract class ConfigProviderAccessor implements Factory {
    public static CartRepository resolveConfigProvider(RepositoryModule module, ShopApi api) {
        // The module is called afresh on each invocation, and a null result makes
        // checkNotNullFromProvides throw.
        Object bind = module.provideSessionService(api);
        // Cast throws ClassCastException unless the provider yields a CartRepository.
        return (CartRepository) Preconditions.checkNotNullFromProvides(bind);
    }
}
