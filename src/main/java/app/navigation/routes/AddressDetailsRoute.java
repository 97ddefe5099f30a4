package app.navigation.routes;

import app.store3.AddressDetailsUiModel;
import app.state3.NavRoute;
import app.util.PairFactory;

public final class AddressDetailsRoute extends NavRoute {
    public static final AddressDetailsRoute INSTANCE = new AddressDetailsRoute();

    private AddressDetailsRoute() {
        super("address_details");
    }

    /**
     * Stores the model on the shared INSTANCE, so the latest call replaces any earlier pending
     * result.
     */
    public final AddressDetailsRoute withAddressDetailsModel(AddressDetailsUiModel addressDetailsUiModel) {
        setPendingResult(PairFactory.to("AddressDetailsUiModelParcelableKey", addressDetailsUiModel));
        return this;
    }
}
