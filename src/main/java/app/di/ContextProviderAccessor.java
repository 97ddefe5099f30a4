/*
 * Builds a Connector for Dagger from an Android Context through ContextModule; the class holds no
 * state.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.repository.Connector;

import android.content.Context;

public abstract class ContextProviderAccessor implements Factory {
    public static Connector resolveContextProvider(ContextModule module, Context context) {
        // The module is called afresh on each invocation, and a null result makes
        // checkNotNullFromProvides throw.
        Object bind = module.provideConnector(context);
        // Cast throws ClassCastException unless the provider yields a Connector.
        return (Connector) Preconditions.checkNotNullFromProvides(bind);
    }
}
