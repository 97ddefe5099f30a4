package app.di;

import network.api.StoreApi;
import app.repository.FulfillmentRepository;

public abstract class CacheProviderAccessor implements P9.d_2 {
    public static FulfillmentRepository resolveCacheProvider(RepositoryModule module, StoreApi api) {
        Object bind = module.provideNotificationService(api);
        // Cast throws ClassCastException unless P9.c_2.c yields a FulfillmentRepository.
        return (FulfillmentRepository) P9.c_2.c(bind);
    }
}
