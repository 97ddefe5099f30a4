/*
 * Builds a UserRepository2 for Dagger by handing a ShopApi to the module's media-service provider;
 * no state is kept.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.api.ShopApi;
import app.repository.UserRepository2;

public abstract class PushProviderAccessor implements Factory {
    public static UserRepository2 resolvePushProvider(RepositoryModule module, ShopApi api) {
        // The module is called afresh on each invocation, and a null result makes
        // checkNotNullFromProvides throw.
        Object bind = module.provideMediaService(api);
        // Cast throws ClassCastException unless the provider yields a UserRepository2.
        return (UserRepository2) Preconditions.checkNotNullFromProvides(bind);
    }
}
