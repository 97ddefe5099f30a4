/*
 * Supplies home-screen data. Each method runs one API call inside resultFlow and maps the network
 * response to app models. StoreApi serves popular products and the carousel, and ShopApi creates
 * game sessions.
 */
package app.data.repository

import app.repository.AppStatusRepository
import app.mapper2.toHomeCarouselListModel
import app.mapper2.toHomePopularProductModels
import app.util.resultFlow
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.network.response.toModel
import network.api.ShopApi
import network.api.StoreApi

class HomeRepositoryImpl constructor(
    private val apiService: StoreApi,
    private val authorizedApiService: ShopApi
): AppStatusRepository {


    override fun getPopularProductsByStore(
        storeId: String,
        mode: FulfillmentMethod?,
    ) = resultFlow {
        // A response whose products list is null becomes an empty list, so collectors get no
        // products instead of null.
        apiService.getPopularProducts(storeId, mode)
            .products
            ?.toHomePopularProductModels()
            .orEmpty()
    }

    override fun createGameSession() = resultFlow {
        authorizedApiService.createGameSession().toModel()
    }

    override fun getHomeCarousel() = resultFlow {
        // The carousel is always requested with the fixed platform value "mobile".
        apiService.getHomeCarousel("mobile").toHomeCarouselListModel()
    }

}
