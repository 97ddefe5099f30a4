package app.di;

import V.i_2;
import app.crypto.ByteCipher;

import android.content.Context;

public abstract class OverrideProviderAccessor implements P9.d_2 {
    public static i_2 resolveOverrideProvider(Context context, ByteCipher cipher) {
        Object bind = StorageModule.Companion.provideOverrideDataStore(context, cipher);
        // Cast throws ClassCastException unless P9.c_2.c yields an i_2.
        return (i_2) P9.c_2.c(bind);
    }
}
