/*
 * Passes the refresh flag straight to the location repository's location-update call.
 */
package app.usecase

import javax.inject.Inject
import app.repository.LocationRepository

class LocationUseCase @Inject constructor(private val repository: LocationRepository) {
    operator fun invoke(refresh: Boolean) = repository.setLocationUpdates(refresh)
}
