/*
 * Builds an AdIdSource for Dagger from a Context via the module's key-store-wrapper provider; no
 * state is kept.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import advertising.AdIdSource;

import android.content.Context;

public abstract class LoggerProviderAccessor implements Factory {
    public static AdIdSource resolveLoggerProvider(RepositoryModule module, Context context) {
        // The module is called afresh on each invocation, and a null result makes
        // checkNotNullFromProvides throw.
        Object bind = module.provideKeyStoreWrapper(context);
        // Cast throws ClassCastException unless the provider yields an AdIdSource.
        return (AdIdSource) Preconditions.checkNotNullFromProvides(bind);
    }
}
