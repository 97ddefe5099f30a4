/*
 * Finds stores near a location for a fulfillment method and narrows each emitted store list to its
 * first entry, or null when the list is empty. availableOnly defaults to false and may be null.
 */
package app.usecase

import android.location.Location
import com.dalnotec.template.core.model.FulfillmentMethod
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import app.repository.FulfillmentRepository

class NearbyStoresUseCase @Inject constructor(
    private val repository: FulfillmentRepository,
) {
    operator fun invoke(
        fulfillmentMethod: FulfillmentMethod,
        location: Location,
        availableOnly: Boolean? = false,
    ) = repository.getStoresByLocation(location, availableOnly, fulfillmentMethod)
        .map { stores ->
            stores.firstOrNull()
        }
}
