/*
 * Forwards a keyword search to the route repository, packing its arguments into one Input value so
 * callers pass a single object.
 */
package app.usecase

import android.location.Location
import com.dalnotec.template.core.model.LocationModel
import kotlinx.coroutines.flow.Flow
import app.repository.RouteRepository

public class KeywordSearchUseCase(
    private val repository: RouteRepository,
) {
    /**
     * Only language and maxResults have defaults; userId and userLocation must still be passed
     * explicitly, even as null.
     */
    public data class Input(
        val keyword: String,
        val language: String? = null,
        val maxResults: Int? = null,
        val userId: String?,
        val userLocation: Location?,
    )

    public fun search(input: Input): Flow<List<LocationModel>> {
        return repository.search(
            keyword = input.keyword,
            language = input.language,
            maxResults = input.maxResults,
            userId = input.userId,
            userLocation = input.userLocation,
        )
    }
}
