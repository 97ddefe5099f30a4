package app.usecase

import android.location.Location
import com.dalnotec.template.core.model.LocationModel
import kotlinx.coroutines.flow.Flow
import app.repository.RouteRepository

public class KeywordSearchUseCase(
    private val repository: RouteRepository,
) {
    /**
     * userId and userLocation have no defaults, so callers must pass them explicitly, even as
     * null.
     */
    public data class KeywordSearchInput(
        val keyword: String,
        val language: String? = null,
        val maxResults: Int? = null,
        val userId: String?,
        val userLocation: Location?,
    )

    /**
     * The keyword, language and location are forwarded to the repository's location search
     * unchanged; it takes no result count or user id.
     */
    public fun search(input: KeywordSearchInput): Flow<List<LocationModel>> {
        return repository.searchLocations(
            query = input.keyword,
            lang = input.language,
            radius = null,
            type = null,
            location = input.userLocation,
        )
    }
}
