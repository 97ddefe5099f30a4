package app.di;

import app.crypto.ByteCipher;

public abstract class KeyProviderAccessor implements P9.d_2 {
    public static ByteCipher resolveKeyProvider(String alias) {
        Object bind = StorageModule.Companion.provideCipher(alias);
        // Cast throws ClassCastException unless P9.c_2.c yields a ByteCipher for this alias.
        return (ByteCipher) P9.c_2.c(bind);
    }
}
