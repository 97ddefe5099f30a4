/*
 * Singleton route for "choose_location_map" that can carry an AddressAction as its navigation
 * source.
 */
package app.navigation.routes;

import app.address.AddressAction;
import app.state3.NavRoute;
import kotlin.TuplesKt;

public final class ChooseLocationMapRoute extends NavRoute {
    public static final ChooseLocationMapRoute INSTANCE = new ChooseLocationMapRoute();

    private ChooseLocationMapRoute() {
        super("choose_location_map");
    }

    /**
     * Stores the action on the shared INSTANCE via setPendingResult under
     * MapNavigationSourceParcelableKey and returns this.
     */
    public final ChooseLocationMapRoute withMapNavigationSource(AddressAction addressAction) {
        setPendingResult(TuplesKt.to("MapNavigationSourceParcelableKey", addressAction));
        return this;
    }
}
