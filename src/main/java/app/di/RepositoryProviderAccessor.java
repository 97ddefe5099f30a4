package app.di;

import app.dispatch.ApiConfig;
import network.api.StoreApi;
import app.repository.GuestTokenRepository;

public abstract class RepositoryProviderAccessor implements P9.d_2 {
    public static GuestTokenRepository resolveRepositoryProvider(MessagingModule module, StoreApi storeApi, ApiConfig config) {
        Object bind = module.provideUserService(storeApi, config);
        // Cast throws ClassCastException unless P9.c_2.c yields a GuestTokenRepository; config is
        // forwarded unchanged.
        return (GuestTokenRepository) P9.c_2.c(bind);
    }
}
