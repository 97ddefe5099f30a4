package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.datastore.core.DataStore;

import android.content.Context;

public abstract class ThemeSettingsProviderAccessor implements Factory {
    public static DataStore resolveThemeSettingsProvider(Context context) {
        Object bind = StorageModule.Companion.provideUserDataStore(context);
        // This is a companion-level provider; the cast fails unless a DataStore results.
        return (DataStore) Preconditions.checkNotNullFromProvides(bind);
    }
}
