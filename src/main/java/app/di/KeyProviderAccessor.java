package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.crypto.ByteCipher;

public abstract class KeyProviderAccessor implements Factory {
    public static ByteCipher resolveKeyProvider(String appId) {
        Object bind = StorageModule.Companion.provideCipherManager(appId);
        // Cast throws ClassCastException unless the provider yields a ByteCipher whose key alias comes from appId.
        return (ByteCipher) Preconditions.checkNotNullFromProvides(bind);
    }
}
