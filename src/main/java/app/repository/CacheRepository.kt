/*
 * Declares the cached promo codes, home carousel and country configurations. The component backs
 * it with CachedContentRepositoryImpl on the one HomeScreenState.
 */
package app.repository

import com.dalnotec.template.core.model.CachedPromoCodeModel
import com.dalnotec.template.core.model.CountryModel
import com.dalnotec.template.core.model.HomeCarouselListModel
import kotlinx.coroutines.flow.Flow

interface CacheRepository {
    /**
     * Both the promo-code read and its save accept null.
     */
    fun getCachedPromoCodes(): Flow<CachedPromoCodeModel?>

    fun saveCachedPromoCode(cachedPromoCodeModel: CachedPromoCodeModel?): Flow<Unit>

    fun saveHomeCarousel(homeCarousel: HomeCarouselListModel): Flow<Unit>

    fun cacheConfigurations(countryList: List<CountryModel>): Flow<Unit>

    fun getHomeCarousel(): Flow<HomeCarouselListModel?>

    fun observeCachedConfigurations(): Flow<MutableList<CountryModel>>
}
