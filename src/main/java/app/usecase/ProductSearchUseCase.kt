package app.usecase

import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.ProductModel
import kotlinx.coroutines.flow.Flow
import app.repository.FulfillmentRepository
import app.repository.ProductRepository

/**
 * Use case for searching products within a store, or searching products provided by a store.
 *
 * This use case coordinates between the product and store repositories to provide
 * product search functionality.
 */
public class ProductSearchUseCase(
    private val productRepository: ProductRepository,
    private val storeRepository: FulfillmentRepository,
) {

    /**
     * Input for product search operations.
     *
     * @property storeId The store ID to filter products by (empty for no filter)
     * @property keyword Keyword for product search
     * @property fulfillmentMethod The fulfillment method for filtering
     * @property page The page (default 1)
     * @property perPage The number of products per page (default 50)
     */
    public data class ProductSearchInput(
        val storeId: String,
        val keyword: String,
        val fulfillmentMethod: FulfillmentMethod?,
        val page: Int = 1,
        val perPage: Int = 50,
    )

    /**
     * Searches for products based on the provided input.
     *
     * @param input The search parameters
     * @return Flow emitting list of catalog objects
     */
    public fun search(input: ProductSearchInput): Flow<List<ProductModel>> {
        /**
         * An empty storeId selects the catalog-wide search, which ignores fulfillmentMethod. Any
         * non-empty id, even a blank one like " ", goes to the store search. Both paths receive
         * page and perPage as given, with defaults of 1 and 50, so the first page is 1.
         */
        return if (input.storeId.isEmpty()) {
            // Search all products without store filtering
            productRepository.getProductList(
                page = input.page,
                pageSize = input.perPage,
                sort = null,
                search = input.keyword,
            )
        } else {
            // Search products filtered by store
            storeRepository.search(
                keyword = input.keyword,
                fulfillmentMethod = input.fulfillmentMethod,
                storeId = input.storeId,
                page = input.page,
                perPage = input.perPage,
            )
        }
    }
}
