package app.resources;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.rensavel.RensavelMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects the messaging service from a lazily created ServiceComponentManager. Subclasses must be the
 * concrete messaging service type, or the cast during injection fails.
 */
public abstract class InjectingMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
    /**
     * Volatile is required for the double-checked locking below. Without it, another thread could
     * see a partly built component.
     */
    private volatile ServiceComponentManager component;
    /**
     * A private lock object, so outside code cannot hold it and block component creation.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return component().generatedComponent();
    }

    public final ServiceComponentManager component() {
        // Double-checked locking so the component is created only once.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    /**
     * Runs at most once per instance, inside the lock. Overriding it replaces the component used
     * for every later injection.
     */
    protected ServiceComponentManager createComponent() {
        return new ServiceComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so the injection runs at most once per instance
            // even if it throws.
            injected = true;
            ((MessagingServiceInjector) generatedComponent()).inject((RensavelMessagingService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection happens before super.onCreate(), so injected fields are already set while the
        // superclass's onCreate runs.
        injectIfNeeded();
        super.onCreate();
    }
}
