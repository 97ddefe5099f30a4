package app.di;

import repository.ConnectorRepository;

import android.content.Context;

public abstract class ContextProviderAccessor implements P9.d_2 {
    public static ConnectorRepository resolveContextProvider(ContextModule module, Context context) {
        Object bind = module.provideConnector(context);
        // Cast throws ClassCastException unless P9.c_2.c yields a ConnectorRepository.
        return (ConnectorRepository) P9.c_2.c(bind);
    }
}
