package app.di;

import V.i_2;

import android.content.Context;

public abstract class SettingsProviderAccessor implements P9.d_2 {
    public static i_2 resolveSettingsProvider(Context context) {
        // This is a companion-level provider, so no module instance is required.
        Object bind = StorageModule.Companion.provideSettingsDataStore(context);
        return (i_2) P9.c_2.c(bind);
    }
}
