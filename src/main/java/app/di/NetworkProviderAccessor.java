package app.di;

import network.api.StoreApi;
import app.repository.ProductRepository;

public abstract class NetworkProviderAccessor implements P9.d_2 {
    public static ProductRepository resolveNetworkProvider(RepositoryModule module, StoreApi api) {
        Object bind = module.provideDeviceService(api);
        // Cast throws ClassCastException unless P9.c_2.c yields a ProductRepository.
        return (ProductRepository) P9.c_2.c(bind);
    }
}
