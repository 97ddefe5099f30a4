/*
 * Routes and location searches are fetched from StoreApi inside apiFlow blocks. In each block, the
 * raw response is converted by RouteMapper or LocationMapper into the value the flow carries.
 */
package app.data.repository

import android.location.Location
import app.mapper2.LocationMapper
import app.mapper2.RouteMapper
import app.util.apiFlow
import app.repository.RouteRepository
import network.api.StoreApi

class RouteRepositoryImpl(private val apiService: StoreApi) : RouteRepository {

    override fun getRoute(
        startLat: Double,
        startLng: Double,
        endLat: Double,
        endLng: Double
    ) = apiFlow {
        val routeResponse = apiService.getRoute(startLat, startLng, endLat, endLng)
        RouteMapper.toRouteModel(routeResponse)
    }

    override fun search(
        location: Location,
        radius: Int?,
        types: String?
    ) = apiFlow {
        LocationMapper.mapLocationList(
            apiService.getNearbyLocations(location.latitude, location.longitude, radius, types)
        )
    }

    override fun search(
        query: String,
        lang: String?,
        radius: Int?,
        type: String?,
        location: Location?
    ) = apiFlow {
        // A location at 52.5, 13.4 becomes "52.5,13.4", and a null location sends null
        // coordinates.
        val coordinates = location?.let { "${it.latitude},${it.longitude}" }
        LocationMapper.mapLocationList(apiService.searchLocations(type, lang, query, radius, coordinates))
    }
}
