package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.api.ShopApi;
import network.api.StoreApi;
import app.repository.AppStatusRepository;

public abstract class SyncProviderAccessor implements Factory {
    public static AppStatusRepository resolveSyncProvider(RepositoryModule module, StoreApi storeApi, ShopApi shopApi) {
        Object bind = module.provideHomeRepository(storeApi, shopApi);
        // Cast throws ClassCastException unless the provider yields an AppStatusRepository; both APIs
        // go to the module.
        return (AppStatusRepository) Preconditions.checkNotNullFromProvides(bind);
    }
}
