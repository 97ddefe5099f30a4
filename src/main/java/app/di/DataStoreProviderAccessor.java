/*
 * Builds a LocationRepository for Dagger by giving a FusedLocationProviderClient to
 * LocationModule, so the location client must be resolved first; no state is kept.
 */
package app.di;

import com.google.android.gms.location.FusedLocationProviderClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.repository.LocationRepository;

public abstract class DataStoreProviderAccessor implements Factory {
    public static LocationRepository resolveDataStoreProvider(LocationModule module, FusedLocationProviderClient client) {
        // The module is called afresh on each invocation, and a null result makes
        // checkNotNullFromProvides throw.
        Object bind = module.provideLocationRepository(client);
        // Cast throws ClassCastException unless the provider yields a LocationRepository.
        return (LocationRepository) Preconditions.checkNotNullFromProvides(bind);
    }
}
