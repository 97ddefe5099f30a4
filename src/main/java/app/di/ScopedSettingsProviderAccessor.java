package app.di;

import V.i_2;
import app.crypto.ByteCipher;

import android.content.Context;

public abstract class ScopedSettingsProviderAccessor implements P9.d_2 {
    public static i_2 resolveScopedSettingsProvider(Context context, ByteCipher cipher) {
        // The cipher is forwarded with the context; the cast fails unless an i_2 comes back.
        Object bind = StorageModule.Companion.provideScopedSettingsDataStore(context, cipher);
        return (i_2) P9.c_2.c(bind);
    }
}
