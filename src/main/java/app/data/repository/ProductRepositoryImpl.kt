/*
 * Exposes catalogue reads from StoreApi as Flows: product details, paged categories, a master
 * product, and paged product lists, optionally narrowed to one category. Each method makes one API
 * call inside apiFlow and converts the network response to core models, either with extension
 * mappers or with the ProductDetailsMapper and ProductListMapper objects. getProductList and
 * observeCategoryProducts hit the same endpoint and share the list mapper; the second fixes sort
 * and search to null and adds a category filter.
 */
package app.data.repository

import app.repository.ProductRepository
import app.util.apiFlow
import app.mapper2.toCategoryModelList
import app.mapper2.toMasterProductDetailsModel
import app.mapper2.ProductDetailsMapper
import app.mapper2.ProductListMapper
import com.dalnotec.template.core.model.CategoryModel
import com.dalnotec.template.core.model.MasterProductDetailsModel
import com.dalnotec.template.core.model.ProductDetailsModel
import com.dalnotec.template.core.model.ProductModel
import com.dalnotec.template.core.model.FulfillmentMethod
import kotlinx.coroutines.flow.Flow
import network.api.StoreApi

class ProductRepositoryImpl(
    private val apiService: StoreApi
) : ProductRepository {

    override fun getProductDetails(
        storeId: String,
        productId: String,
        fulfillmentMethod: FulfillmentMethod?
    ): Flow<ProductDetailsModel> =
        apiFlow {
            // A null fulfillmentMethod is passed through unchanged; this layer adds no default.
            ProductDetailsMapper.toProductDetailsModel(
                apiService.getProductDetails(
                    storeId = storeId,
                    productId = productId,
                    fulfillmentMethod = fulfillmentMethod
                )
            )
        }

    override fun getCategories(
        page: Int, pageSize: Int
    ): Flow<List<CategoryModel>> =
        apiFlow {
            // page and pageSize are forwarded as given, with no range check at this layer.
            apiService.getCategories(page = page, pageSize = pageSize).toCategoryModelList()
        }

    override fun getMasterProductDetails(productId: String): Flow<MasterProductDetailsModel> =
        apiFlow {
            apiService.getMasterProductDetails(productId = productId).toMasterProductDetailsModel()
        }

    override fun getProductList(
        page: Int,
        pageSize: Int,
        sort: String?,
        search: String?
    ): Flow<List<ProductModel>> =
        apiFlow {
            // categoryId is left out of this call, so it takes the default that
            // StoreApi.getProductList declares for that parameter.
            ProductListMapper.toProductModels(
                apiService.getProductList(
                    page = page,
                    pageSize = pageSize,
                    sort = sort,
                    search = search
                )
            )
        }

    /**
     * The catalogue's products of one category; a null categoryId lists them all.
     */
    override fun observeCategoryProducts(
        page: Int,
        perPage: Int,
        categoryId: String?
    ): Flow<List<ProductModel>> =
        apiFlow {
            // perPage is sent as pageSize, and with sort and search null only paging and
            // categoryId shape the list, so page 2 with perPage 20 asks for the second block of 20
            // in that category.
            ProductListMapper.toProductModels(
                apiService.getProductList(
                    page = page,
                    pageSize = perPage,
                    sort = null,
                    search = null,
                    categoryId = categoryId
                )
            )
        }
}
