/*
 * A function wrapper that forwards each location, possibly null, to HomeViewModel.setLocation.
 */
package app.navigation.routes

import android.location.Location
import app.cart.HomeViewModel

internal class LocationUpdateRef(
    private val ref: HomeViewModel,
): (Location?) -> Unit {
    override fun invoke(location: Location?) {
        ref.setLocation(location)
    }
}
