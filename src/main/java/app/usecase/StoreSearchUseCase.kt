package app.usecase

import android.location.Location
import com.dalnotec.template.core.model.Fulfillment
import com.dalnotec.template.core.model.FulfillmentMethod
import kotlinx.coroutines.flow.Flow
import app.repository.FulfillmentRepository

public class StoreSearchUseCase(
    private val repository: FulfillmentRepository,
) {
    /**
     * Coordinate overriding is off by default here, unlike LocationSearchUseCase, and perPage
     * defaults to 25. A null location is forwarded as is.
     */
    public fun search(
        keyword: String,
        page: Int = 1,
        perPage: Int = 25,
        location: Location?,
        shouldOverrideCoordinates: Boolean = false,
        fulfillmentMethodList: List<FulfillmentMethod>,
    ): Flow<List<Fulfillment>> {
        return repository.search(
            keyword = keyword,
            page = page,
            perPage = perPage,
            location = location,
            shouldOverrideCoordinates = shouldOverrideCoordinates,
            fulfillmentMethodList = fulfillmentMethodList,
        )
    }
}
