package app.di;

import network.api.StoreApi;
import app.repository.RouteRepository;

public abstract class ClockProviderAccessor implements P9.d_2 {
    public static RouteRepository resolveClockProvider(RepositoryModule module, StoreApi api) {
        Object bind = module.provideAccountService(api);
        // Cast throws ClassCastException unless P9.c_2.c yields a RouteRepository.
        return (RouteRepository) P9.c_2.c(bind);
    }
}
