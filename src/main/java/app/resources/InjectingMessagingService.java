package app.resources;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.rensavel.RensavelMessagingService;

import components.ComponentHelper;
import components.GeneratedComponentOwner;
import managers.ServiceComponent;

/**
 * Injects the messaging service from a lazily created ServiceComponent. Subclasses must be the
 * concrete messaging service type, or the cast during injection fails.
 */
public abstract class InjectingMessagingService extends FirebaseMessagingService implements GeneratedComponentOwner {
    /**
     * Volatile is required for the double-checked locking below. Without it, another thread could
     * see a partly built component.
     */
    private volatile ServiceComponent component;
    /**
     * A private lock object, so outside code cannot hold it and block component creation.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return component().getServiceComponent();
    }

    public final ServiceComponent component() {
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
    protected ServiceComponent createComponent() {
        return new ServiceComponent(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so the injection runs at most once per instance
            // even if it throws.
            injected = true;
            ((MessagingServiceInjector) generatedComponent()).inject((RensavelMessagingService) ComponentHelper.cast(this));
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
