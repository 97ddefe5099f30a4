package app.di;

import network.api.ShopApi;
import app.repository.UserRepository2;

public abstract class PushProviderAccessor implements P9.d_2 {
    public static UserRepository2 resolvePushProvider(RepositoryModule module, ShopApi api) {
        Object bind = module.provideMediaService(api);
        // Cast throws ClassCastException unless P9.c_2.c yields a UserRepository2.
        return (UserRepository2) P9.c_2.c(bind);
    }
}
