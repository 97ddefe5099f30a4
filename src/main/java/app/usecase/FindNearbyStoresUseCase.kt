/*
 * Looks up nearby stores for a given location through the fulfillment repository, with defaults of
 * page 1 and 50 results per page.
 */
package app.usecase

import android.location.Location
import app.repository.FulfillmentRepository

class FindNearbyStoresUseCase(
    private val repository: FulfillmentRepository
) {
    fun observeNearbyStores(
        location: Location,
        page: Int = 1,
        perPage: Int = 50
    ) = repository.getNearbyStores(
        radius = page,
        pageSize = perPage,
        location = location
    )
}
