/*
 * Injectable class that keeps a FavoriteRepository and a CacheRepository and exposes no methods of
 * its own.
 */
package app.usecase

import app.repository.CacheRepository
import app.repository.FavoriteRepository
import javax.inject.Inject

class FavoriteCacheSyncUseCase @Inject constructor(
    private val favoriteRepository: FavoriteRepository,
    private val cacheRepository: CacheRepository,
)
