/*
 * Declares the product, category and master-product reads on StoreApi, which the component reaches
 * through the client without the auth interceptor.
 */
package app.repository

import com.dalnotec.template.core.model.CategoryModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.MasterProductDetailsModel
import com.dalnotec.template.core.model.ProductDetailsModel
import com.dalnotec.template.core.model.ProductModel
import kotlinx.coroutines.flow.Flow

interface ProductRepository {
    /**
     * Accepts a null fulfillmentMethod.
     */
    fun getProductDetails(
        storeId: String,
        productId: String,
        fulfillmentMethod: FulfillmentMethod?,
    ): Flow<ProductDetailsModel>

    fun getCategories(page: Int, pageSize: Int): Flow<List<CategoryModel>>

    /**
     * Needs only the product id, with no store or fulfillment method.
     */
    fun getMasterProductDetails(productId: String): Flow<MasterProductDetailsModel>

    /**
     * Both sort and search may be null.
     */
    fun getProductList(page: Int, pageSize: Int, sort: String?, search: String?): Flow<List<ProductModel>>

    fun observeCategoryProducts(page: Int, perPage: Int, categoryId: String?): Flow<List<ProductModel>>
}
