package app.resources;

import android.app.Application;

import com.rensavel.MainApplication;

import components.ComponentHelper;
import components.GeneratedComponentOwner;
import managers.ComponentProvider;
import managers.SingletonComponentManager;
import modules.ApplicationModule;

/**
 * Application base whose generated component comes from a SingletonComponentManager created with
 * the instance. The cast during injection requires that component to implement
 * ApplicationInjector.
 */
public abstract class InjectingApplication extends Application implements GeneratedComponentOwner {
    private boolean injected = false;

    private final SingletonComponentManager componentManager = new SingletonComponentManager(new ComponentProvider() {
        @Override
        public Object get() {
            // InjectingApplication.this is needed because plain this here would be the anonymous
            // provider, not the application.
            return ApplicationComponents.builder().applicationModule(new ApplicationModule(InjectingApplication.this)).build();
        }
    });

    public final SingletonComponentManager componentManager() {
        return componentManager;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set first, so a repeated onCreate or a direct call never injects twice.
            injected = true;
            ((ApplicationInjector) generatedComponent()).inject((MainApplication) ComponentHelper.cast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().getSingletonComponent();
    }

    @Override // android.app.Application
    public void onCreate() {
        // Injecting before super.onCreate() means the fields are filled before any framework
        // startup code in the superclass runs.
        injectIfNeeded();
        super.onCreate();
    }
}
