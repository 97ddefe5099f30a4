package app.di;

import network.api.ShopApi;
import network.api.StoreApi;
import app.repository.AppStatusRepository;

public abstract class SyncProviderAccessor implements P9.d_2 {
    public static AppStatusRepository resolveSyncProvider(RepositoryModule module, StoreApi storeApi, ShopApi shopApi) {
        Object bind = module.provideAuthRepository(storeApi, shopApi);
        // Cast throws ClassCastException unless P9.c_2.c yields an AppStatusRepository; both APIs
        // go to the module.
        return (AppStatusRepository) P9.c_2.c(bind);
    }
}
