/*
 * Searches for stores that offer fulfillment through the fulfillment repository, forwarding an
 * optional location, paging values, a refresh flag and a list of fulfillment methods.
 */
package app.usecase

import android.location.Location
import app.repository.FulfillmentRepository
import com.dalnotec.template.core.model.FulfillmentMethod

class SearchFulfillmentUseCase(
    private val repository: FulfillmentRepository
) {
    /**
     * Defaults are page 1, 25 per page, no refresh and an empty method list; refresh becomes the
     * repository's forceNetwork flag, and location may be null.
     */
    fun observeSearchResults(
        page: Int = 1,
        perPage: Int = 25,
        location: Location?,
        refresh: Boolean = false,
        fulfillmentMethods: List<FulfillmentMethod> = listOf()
    ) = repository.getStoresWithFulfillment(
        radius = page,
        defaultPageSize = perPage,
        location = location,
        forceNetwork = refresh,
        fulfillmentMethodList = fulfillmentMethods
    )
}
