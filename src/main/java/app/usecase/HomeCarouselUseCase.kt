/*
 * Provides the home carousel from the cache. It goes to the app status repository when nothing is
 * cached or a refresh is asked for, and saves that response before emitting it.
 */
package app.usecase

import app.repository.AppStatusRepository
import app.repository.CacheRepository
import com.dalnotec.template.core.model.HomeCarouselListModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class HomeCarouselUseCase(
    private val homeRepository: AppStatusRepository,
    private val cacheRepository: CacheRepository
) {

    fun observeHomeCarousel(refresh: Boolean): Flow<HomeCarouselListModel?> {
        return cacheRepository.getHomeCarousel()
            .flatMapConcat { cachedData ->
                if (cachedData == null || refresh) {
                    homeRepository.getHomeCarousel()
                        .flatMapConcat { response ->
                            cacheRepository.saveHomeCarousel(response)
                                .map { response }
                        }
                } else {
                    flowOf(cachedData)
                }
            }
    }

}
