package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.api.CountryApi;
import network.api.StoreApi;
import app.repository.ConfigurationRepository;

import java.util.Optional;

public abstract class SessionProviderAccessor implements Factory {
    public static ConfigurationRepository resolveSessionProvider(RepositoryModule module, StoreApi storeApi, CountryApi countryApi, Optional optional) {
        Object bind = module.provideRemoteConfigRepository(storeApi, countryApi, optional);
        // Cast throws ClassCastException unless the provider yields a ConfigurationRepository; the
        // Optional is forwarded as given.
        return (ConfigurationRepository) Preconditions.checkNotNullFromProvides(bind);
    }
}
