package app.di;

import android.content.Context;

public abstract class PreferencesProviderAccessor implements P9.d_2 {
    public static Q3.c_2 resolvePreferencesProvider(LocationModule module, Context context) {
        Object bind = module.provideFusedLocationClient(context);
        // Cast throws ClassCastException unless P9.c_2.c yields a Q3.c_2.
        return (Q3.c_2) P9.c_2.c(bind);
    }
}
