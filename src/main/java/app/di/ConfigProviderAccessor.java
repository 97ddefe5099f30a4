package app.di;

import network.api.ShopApi;
import app.repository.CartRepository;

public abstract class ConfigProviderAccessor implements P9.d_2 {
    public static CartRepository resolveConfigProvider(RepositoryModule module, ShopApi api) {
        Object bind = module.provideSessionService(api);
        // Cast throws ClassCastException unless P9.c_2.c yields a CartRepository.
        return (CartRepository) P9.c_2.c(bind);
    }
}
