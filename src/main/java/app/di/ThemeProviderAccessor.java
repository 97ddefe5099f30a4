package app.di;

import home.state.HomeScreenState;

public abstract class ThemeProviderAccessor implements P9.d_2 {
    public static HomeScreenState resolveThemeProvider() {
        // No module instance is needed; the companion object supplies the HomeScreenState.
        Object bind = DependencyProviders.Companion.provideHomeScreenState();
        return (HomeScreenState) P9.c_2.c(bind);
    }
}
