/*
 * Supplies a HomeScreenState for Dagger from DependencyProviders' companion, needing no inputs.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import home.state.HomeScreenState;

public abstract class ThemeProviderAccessor implements Factory {
    public static HomeScreenState resolveThemeProvider() {
        Object bind = DependencyProviders.Companion.createSessionStore();
        // A null result makes checkNotNullFromProvides throw; otherwise the cast must succeed.
        return (HomeScreenState) Preconditions.checkNotNullFromProvides(bind);
    }
}
