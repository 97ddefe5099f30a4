package app.di;

import advertising.AdIdSource;

import android.content.Context;

public abstract class LoggerProviderAccessor implements P9.d_2 {
    public static AdIdSource resolveLoggerProvider(RepositoryModule module, Context context) {
        Object bind = module.provideKeyStoreWrapper(context);
        // Cast throws ClassCastException unless P9.c_2.c yields an AdIdSource.
        return (AdIdSource) P9.c_2.c(bind);
    }
}
