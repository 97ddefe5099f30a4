package app.di;

import app.dispatch.ApiConfig;
import network.api.ShopApi;
import network.api.StoreApi;
import app.repository.AuthRepository;

public abstract class CallbackProviderAccessor implements P9.d_2 {
    public static AuthRepository resolveCallbackProvider(RepositoryModule module, StoreApi storeApi, ShopApi shopApi, ApiConfig config) {
        Object bind = module.provideAuthorizedRepository(storeApi, shopApi, config);
        // Cast throws ClassCastException unless P9.c_2.c yields an AuthRepository; all three
        // arguments are forwarded.
        return (AuthRepository) P9.c_2.c(bind);
    }
}
