package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.dispatch.ApiConfig;
import network.api.ShopApi;
import network.api.StoreApi;
import app.repository.AuthRepository;

public abstract class CallbackProviderAccessor implements Factory {
    public static AuthRepository resolveCallbackProvider(RepositoryModule module, StoreApi storeApi, ShopApi shopApi, ApiConfig config) {
        Object bind = module.provideAuthorizedRepository(storeApi, shopApi, config);
        // Cast throws ClassCastException unless the provider yields an AuthRepository; all three
        // arguments are forwarded.
        return (AuthRepository) Preconditions.checkNotNullFromProvides(bind);
    }
}
