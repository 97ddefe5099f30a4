package app.resources;

import app.dispatch.DispatchersProvider;
import app.services.LocationProvidersReceiver;
import app.usecase.LocationUseCase;

public abstract class LocationReceiverConfigurator {
    /**
     * The lateinit properties of the receiver are public fields, so they are assigned directly.
     */
    public static void injectUpdateLocationSettingUseCase(LocationProvidersReceiver receiver, LocationUseCase updateLocationSettingUseCase) {
        receiver.updateLocationSettingUseCase = updateLocationSettingUseCase;
    }

    public static void injectDispatchersProvider(LocationProvidersReceiver receiver, DispatchersProvider dispatchersProvider) {
        receiver.dispatchersProvider = dispatchersProvider;
    }
}
