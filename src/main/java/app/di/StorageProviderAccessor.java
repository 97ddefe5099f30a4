/*
 * Builds a FavoriteRepository for Dagger by handing a ShopApi to the module's profile-service
 * provider; no state is kept.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.api.ShopApi;
import app.repository.FavoriteRepository;

public abstract class StorageProviderAccessor implements Factory {
    public static FavoriteRepository resolveStorageProvider(RepositoryModule module, ShopApi api) {
        // The module is called afresh on each invocation, and a null result makes
        // checkNotNullFromProvides throw.
        Object bind = module.provideProfileService(api);
        // Cast throws ClassCastException unless the provider yields a FavoriteRepository.
        return (FavoriteRepository) Preconditions.checkNotNullFromProvides(bind);
    }
}
