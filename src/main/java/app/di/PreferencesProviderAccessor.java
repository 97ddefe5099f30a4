/*
 * Obtains a FusedLocationProviderClient for Dagger from a Context through LocationModule; the
 * location repository accessor consumes this client.
 */
package app.di;

import com.google.android.gms.location.FusedLocationProviderClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.Context;

public abstract class PreferencesProviderAccessor implements Factory {
    public static FusedLocationProviderClient resolvePreferencesProvider(LocationModule module, Context context) {
        // The module is called afresh on each invocation, and a null result makes
        // checkNotNullFromProvides throw.
        Object bind = module.provideFusedLocationClient(context);
        // Cast throws ClassCastException unless the provider yields a FusedLocationProviderClient.
        return (FusedLocationProviderClient) Preconditions.checkNotNullFromProvides(bind);
    }
}
