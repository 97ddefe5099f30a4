/*
 * Declares the route and place lookups on StoreApi for GetRouteUseCase, LocationSearchUseCase and
 * KeywordSearchUseCase. The two search overloads order maxResults and language differently, so
 * check the argument order when switching between them.
 */
package app.repository

import android.location.Location
import com.dalnotec.template.core.model.LocationModel
import com.dalnotec.template.core.model.RouteModel
import kotlinx.coroutines.flow.Flow

interface RouteRepository {
    fun getRoute(startLat: Double, startLng: Double, endLat: Double, endLng: Double): Flow<RouteModel>

    /** Places near [location]. */
    fun search(location: Location, maxResults: Int?, language: String?): Flow<List<LocationModel>>

    /** Places matching [keyword]. */
    fun search(
        keyword: String,
        language: String?,
        maxResults: Int?,
        userId: String?,
        userLocation: Location?,
    ): Flow<List<LocationModel>>
}
