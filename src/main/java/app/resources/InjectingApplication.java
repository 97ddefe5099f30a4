/*
 * Builds the application's dependency component on request through Hilt's
 * ApplicationComponentManager and injects the MainApplication instance from it once, at the start
 * of onCreate. The supplier handed to the manager builds the component around this instance, and
 * injectIfNeeded reaches it through generatedComponent.
 */
package app.resources;

import android.app.Application;

import com.rensavel.MainApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Application base whose generated component comes from an ApplicationComponentManager created with
 * the instance. The cast during injection requires that component to implement
 * ApplicationInjector.
 */
public abstract class InjectingApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Set before inject runs, so any repeated call, including one made during injection, does
     * nothing.
     */
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // Wraps this instance in ApplicationContextModule so the component can provide the
            // application context.
            return ApplicationComponents.builder().applicationModule(new ApplicationContextModule(InjectingApplication.this)).build();
        }
    });

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ApplicationInjector) generatedComponent()).inject((MainApplication) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // android.app.Application
    public void onCreate() {
        // Injection runs before super.onCreate, so a subclass whose onCreate calls super.onCreate
        // first finds its fields already injected afterwards.
        injectIfNeeded();
        super.onCreate();
    }
}
