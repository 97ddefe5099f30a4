/*
 * Builds a raw DataStore for Dagger from a Context and a ByteCipher through StorageModule's
 * companion, so no module instance is needed.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.datastore.core.DataStore;
import app.crypto.ByteCipher;

import android.content.Context;

public abstract class OverrideProviderAccessor implements Factory {
    public static DataStore resolveOverrideProvider(Context context, ByteCipher cipher) {
        // The cipher must be resolved before this call; a null result makes
        // checkNotNullFromProvides throw.
        Object bind = StorageModule.Companion.provideAuthDataStore(context, cipher);
        // Cast throws ClassCastException unless the provider yields a DataStore.
        return (DataStore) Preconditions.checkNotNullFromProvides(bind);
    }
}
