package app.di;

import network.api.ShopApi;
import app.repository.PaymentRepository;

public abstract class AnalyticsProviderAccessor implements P9.d_2 {
    public static PaymentRepository resolveAnalyticsProvider(RepositoryModule module, ShopApi api) {
        Object bind = module.provideSubscriptionService(api);
        // Cast throws ClassCastException unless P9.c_2.c yields a PaymentRepository.
        return (PaymentRepository) P9.c_2.c(bind);
    }
}
