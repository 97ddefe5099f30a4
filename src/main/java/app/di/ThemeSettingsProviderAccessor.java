package app.di;

import V.i_2;

import android.content.Context;

public abstract class ThemeSettingsProviderAccessor implements P9.d_2 {
    public static i_2 resolveThemeSettingsProvider(Context context) {
        Object bind = StorageModule.Companion.provideThemeSettingsDataStore(context);
        // This is a companion-level provider; the cast fails unless an i_2 results.
        return (i_2) P9.c_2.c(bind);
    }
}
