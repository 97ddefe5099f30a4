/*
 * Singleton route for "address_details" that can attach an AddressDetailsUiModel before it is
 * used.
 */
package app.navigation.routes;

import app.store3.AddressDetailsUiModel;
import app.state3.NavRoute;
import kotlin.TuplesKt;

public final class AddressDetailsRoute extends NavRoute {
    public static final AddressDetailsRoute INSTANCE = new AddressDetailsRoute();

    private AddressDetailsRoute() {
        super("address_details");
    }

    /**
     * Calls setPendingResult on the one shared INSTANCE with the model under
     * AddressDetailsUiModelParcelableKey, then returns this for chaining.
     */
    public final AddressDetailsRoute withAddressDetailsModel(AddressDetailsUiModel addressDetailsUiModel) {
        setPendingResult(TuplesKt.to("AddressDetailsUiModelParcelableKey", addressDetailsUiModel));
        return this;
    }
}
