package app.di;

import app.dispatch.DispatchersProvider;

public abstract class MessagingBridgeAccessor implements P9.d_2 {
    public static DispatchersProvider resolveMessagingBridge(MessagingModule module) {
        Object bind = module.provideDispatchers();
        // Cast throws ClassCastException unless P9.c_2.c yields a DispatchersProvider.
        return (DispatchersProvider) P9.c_2.c(bind);
    }
}
