package app.di;

import network.api.CountryApi;
import network.api.StoreApi;
import app.repository.ConfigurationRepository;

import java.util.Optional;

public abstract class SessionProviderAccessor implements P9.d_2 {
    public static ConfigurationRepository resolveSessionProvider(RepositoryModule module, StoreApi storeApi, CountryApi countryApi, Optional optional) {
        Object bind = module.provideRemoteConfigRepository(storeApi, countryApi, optional);
        // Cast throws ClassCastException unless P9.c_2.c yields a ConfigurationRepository; the
        // Optional is forwarded as given.
        return (ConfigurationRepository) P9.c_2.c(bind);
    }
}
