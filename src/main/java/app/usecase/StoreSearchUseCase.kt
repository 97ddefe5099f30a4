package app.usecase

import android.location.Location
import androidx.paging.PagingData
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreModel
import kotlinx.coroutines.flow.Flow
import app.repository.FulfillmentRepository

public class StoreSearchUseCase(
    private val repository: FulfillmentRepository,
) {
    /**
     * The HTTP cache may answer unless forceNetwork is set, and perPage defaults to 25. A null
     * location is forwarded as is.
     */
    public fun search(
        keyword: String,
        page: Int = 1,
        perPage: Int = 25,
        location: Location?,
        forceNetwork: Boolean = false,
        fulfillmentMethodList: List<FulfillmentMethod>,
    ): Flow<PagingData<StoreModel>> {
        return repository.searchProducts(
            keyword = keyword,
            radius = page,
            defaultPageSize = perPage,
            location = location,
            forceNetwork = forceNetwork,
            fulfillmentMethodList = fulfillmentMethodList,
        )
    }
}
