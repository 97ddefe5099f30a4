package app.di;

import app.repository.LocationRepository;

public abstract class DataStoreProviderAccessor implements P9.d_2 {
    public static LocationRepository resolveDataStoreProvider(LocationModule module, Q3.c_2 client) {
        Object bind = module.provideLocationRepository(client);
        // Cast throws ClassCastException unless P9.c_2.c yields a LocationRepository.
        return (LocationRepository) P9.c_2.c(bind);
    }
}
