/*
 * Builds a raw DataStore for Dagger from a Context through StorageModule's companion, with no
 * module instance.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.datastore.core.DataStore;

import android.content.Context;

public abstract class SettingsProviderAccessor implements Factory {
    public static DataStore resolveSettingsProvider(Context context) {
        Object bind = StorageModule.Companion.provideAppDataStore(context);
        // A null provider result makes checkNotNullFromProvides throw; a non-DataStore makes the
        // cast throw.
        return (DataStore) Preconditions.checkNotNullFromProvides(bind);
    }
}
