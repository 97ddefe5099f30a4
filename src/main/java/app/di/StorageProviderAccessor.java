package app.di;

import network.api.ShopApi;
import app.repository.FavoriteRepository;

public abstract class StorageProviderAccessor implements P9.d_2 {
    public static FavoriteRepository resolveStorageProvider(RepositoryModule module, ShopApi api) {
        Object bind = module.provideProfileService(api);
        // Cast throws ClassCastException unless P9.c_2.c yields a FavoriteRepository.
        return (FavoriteRepository) P9.c_2.c(bind);
    }
}
