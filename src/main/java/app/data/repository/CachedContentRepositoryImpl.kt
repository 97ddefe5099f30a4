/*
 * Backs CacheRepository with a HomeScreenState held in memory, with no network or disk access. The
 * getters use flowOf, which reads the state when the getter is called, so a flow obtained before a
 * save keeps emitting the old value. The savers use the cold flow builder, so the write happens
 * only when the flow is collected, and every collection writes again and then emits Unit.
 */
package app.data.repository

import app.repository.CacheRepository
import com.dalnotec.template.core.model.CachedPromoCodeModel
import com.dalnotec.template.core.model.CountryModel
import com.dalnotec.template.core.model.HomeCarouselListModel
import home.state.HomeScreenState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class CachedContentRepositoryImpl(
    private val inMemoryStorage: HomeScreenState
) : CacheRepository {

    override fun getCachedPromoCodes(): Flow<CachedPromoCodeModel?> {
        // Emits null when no promo code has been saved, or when one was cleared by saving null.
        return flowOf(inMemoryStorage.promoCode)
    }

    override fun saveCachedPromoCode(cachedPromoCodeModel: CachedPromoCodeModel?): Flow<Unit> {
        // Calling this without collecting the flow leaves the stored promo code untouched.
        return flow {
            inMemoryStorage.promoCode = cachedPromoCodeModel
            emit(Unit)
        }
    }

    override fun saveHomeCarousel(homeCarousel: HomeCarouselListModel): Flow<Unit> {
        return flow {
            inMemoryStorage.setHomeCarousel(homeCarousel)
            emit(Unit)
        }
    }

    override fun cacheConfigurations(countryList: List<CountryModel>): Flow<Unit> {
        return flow {
            inMemoryStorage.setCountries(countryList)
            emit(Unit)
        }
    }

    override fun getHomeCarousel(): Flow<HomeCarouselListModel?> =
        flowOf(inMemoryStorage.homeCarousel)

    override fun observeCachedConfigurations(): Flow<MutableList<CountryModel>> =
        flowOf(inMemoryStorage.countries)
}
