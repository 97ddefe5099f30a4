package app.resources;

import app.services.LocationProvidersReceiver;

/**
 * NeutralColor casts the application component to this type before calling inject.
 */
public interface LocationReceiverInjector {
    void inject(LocationProvidersReceiver locationProvidersReceiver);
}
