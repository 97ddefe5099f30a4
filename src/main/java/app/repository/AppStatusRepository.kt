/*
 * Declares the home-screen reads: popular products for a store with an optional fulfillment
 * method, a new game session, and the home carousel. The component builds it from both StoreApi
 * and ShopApi.
 */
package app.repository

import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.GameSessionModel
import com.dalnotec.template.core.model.HomeCarouselListModel
import com.dalnotec.template.core.model.HomePopularProductModel
import kotlinx.coroutines.flow.Flow

interface AppStatusRepository {
    fun getPopularProductsByStore(storeId: String, mode: FulfillmentMethod?): Flow<List<HomePopularProductModel>>

    fun createGameSession(): Flow<GameSessionModel>

    fun getHomeCarousel(): Flow<HomeCarouselListModel>
}
