package app.repository

import android.location.Location
import com.dalnotec.template.core.model.LocationModel
import com.dalnotec.template.core.model.RouteModel
import kotlinx.coroutines.flow.Flow

interface RouteRepository {
    fun getRoute(startLat: Double, startLng: Double, endLat: Double, endLng: Double): Flow<RouteModel>

    fun getNearbyLocations(location: Location, radius: Int?, types: String?): Flow<List<LocationModel>>

    fun searchLocations(
        query: String,
        lang: String?,
        radius: Int?,
        type: String?,
        location: Location?,
    ): Flow<List<LocationModel>>
}
