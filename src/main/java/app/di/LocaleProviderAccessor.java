package app.di;

import V.i_2;

import android.content.Context;

public abstract class LocaleProviderAccessor implements P9.d_2 {
    public static i_2 resolveLocaleProvider(Context context) {
        Object bind = StorageModule.Companion.provideLocaleDataStore(context);
        // This is a companion-level provider; the cast fails unless an i_2 results.
        return (i_2) P9.c_2.c(bind);
    }
}
