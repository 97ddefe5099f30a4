package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.dispatch.ApiConfig;
import network.api.StoreApi;
import app.repository.GuestTokenRepository;

public abstract class RepositoryProviderAccessor implements Factory {
    public static GuestTokenRepository resolveRepositoryProvider(MessagingModule module, StoreApi storeApi, ApiConfig config) {
        Object bind = module.provideUserService(storeApi, config);
        // Cast throws ClassCastException unless the provider yields a GuestTokenRepository; config is
        // forwarded unchanged.
        return (GuestTokenRepository) Preconditions.checkNotNullFromProvides(bind);
    }
}
