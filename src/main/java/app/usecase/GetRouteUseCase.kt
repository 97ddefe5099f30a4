package app.usecase

import app.repository.RouteRepository

class GetRouteUseCase(
    private val repository: RouteRepository
) {
    data class Input(
        val startLatitude: Double,
        val startLongitude: Double,
        val endLatitude: Double,
        val endLongitude: Double
    )

    /**
     * Coordinates are forwarded as given, with no range checks; start and end must not be swapped.
     */
    fun observeRoute(input: Input) = repository.observeRoute(
        startLatitude = input.startLatitude,
        startLongitude = input.startLongitude,
        endLatitude = input.endLatitude,
        endLongitude = input.endLongitude
    )
}
