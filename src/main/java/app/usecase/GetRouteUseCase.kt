/*
 * Requests a route between two coordinate pairs from the route repository by unpacking an Input
 * value into start and end latitude and longitude.
 */
package app.usecase

import app.repository.RouteRepository

class GetRouteUseCase(
    private val repository: RouteRepository
) {
    /**
     * Coordinates are plain doubles, and no range checks happen before they reach the repository.
     */
    data class Input(
        val startLatitude: Double,
        val startLongitude: Double,
        val endLatitude: Double,
        val endLongitude: Double
    )

    fun observeRoute(input: Input) = repository.getRoute(
        startLat = input.startLatitude,
        startLng = input.startLongitude,
        endLat = input.endLatitude,
        endLng = input.endLongitude
    )
}
