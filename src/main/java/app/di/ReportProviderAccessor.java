package app.di;

import network.api.ShopApi;
import app.repository.OrderRepository;

public abstract class ReportProviderAccessor implements P9.d_2 {
    public static OrderRepository resolveReportProvider(RepositoryModule module, ShopApi api) {
        Object bind = module.provideTrackingService(api);
        // Cast throws ClassCastException unless P9.c_2.c yields an OrderRepository.
        return (OrderRepository) P9.c_2.c(bind);
    }
}
