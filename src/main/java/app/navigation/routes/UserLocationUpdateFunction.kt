package app.navigation.routes

import android.location.Location
import app.cart.HomeViewModel

/**
 * Wraps HomeViewModel.setLocation as a (Location) -> Unit callback.
 */
class UserLocationUpdateFunction(private val homeViewModel: HomeViewModel) :
    (Location) -> Unit {
    override fun invoke(location: Location) {
        homeViewModel.setLocation(location)
    }
}
