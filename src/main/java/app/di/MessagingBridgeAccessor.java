/*
 * Obtains a DispatchersProvider for Dagger from MessagingModule with no arguments; the class holds
 * no state.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.dispatch.DispatchersProvider;

public abstract class MessagingBridgeAccessor implements Factory {
    public static DispatchersProvider resolveMessagingBridge(MessagingModule module) {
        // A null result makes checkNotNullFromProvides throw before the cast is reached.
        Object bind = module.provideDispatchers();
        // Cast throws ClassCastException unless the provider yields a DispatchersProvider.
        return (DispatchersProvider) Preconditions.checkNotNullFromProvides(bind);
    }
}
