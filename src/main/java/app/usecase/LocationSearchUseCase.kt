/*
 * Searches the route repository around a location and, by default, pins every returned result to
 * that location's coordinates.
 */
package app.usecase

import android.location.Location
import com.dalnotec.template.core.model.LocationModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.repository.RouteRepository

public class LocationSearchUseCase(
    private val repository: RouteRepository
) {
    /**
     * shouldOverrideCoordinates defaults to true, so callers must opt out to keep the repository's
     * own coordinates.
     */
    public data class Input(
        val location: Location,
        val maxResults: Int? = null,
        val language: String? = null,
        val shouldOverrideCoordinates: Boolean = true,
    )

    public fun search(input: Input): Flow<List<LocationModel>> {
        val flow = repository.search(
            location = input.location,
            maxResults = input.maxResults,
            language = input.language,
        )
        return if (input.shouldOverrideCoordinates) {
            // Replace every result's coordinates with those of the input location
            flow.map {
                // copy keeps each result's other fields; a result at 1.0, 2.0 for an input at 3.0,
                // 4.0 comes back at 3.0, 4.0.
                val locationList = it.map { location ->
                    location.copy(
                        latitude = input.location.latitude,
                        longitude = input.location.longitude,
                    )
                }
                return@map locationList
            }
        } else {
            flow
        }
    }
}
