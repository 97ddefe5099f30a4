/*
 * observe exposes LocationRepository's location update stream directly, adding no filtering or
 * mapping.
 */
package app.usecase

import app.repository.LocationRepository
import javax.inject.Inject

class ObserveLocationUseCase @Inject constructor(
    private val locationRepository: LocationRepository,
) {

    fun observe() = locationRepository.observeLocationUpdates()
}
