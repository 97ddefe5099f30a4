package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.datastore.core.DataStore;
import app.crypto.ByteCipher;

import android.content.Context;

public abstract class ScopedSettingsProviderAccessor implements Factory {
    public static DataStore resolveScopedSettingsProvider(Context context, ByteCipher cipher) {
        // The cipher is forwarded with the context; the cast fails unless a DataStore comes back.
        Object bind = StorageModule.Companion.provideGuestDataStore(context, cipher);
        return (DataStore) Preconditions.checkNotNullFromProvides(bind);
    }
}
