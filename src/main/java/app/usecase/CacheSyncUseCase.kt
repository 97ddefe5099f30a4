/*
 * Injectable class that only holds a CacheRepository and declares no methods.
 */
package app.usecase

import app.repository.CacheRepository
import javax.inject.Inject

class CacheSyncUseCase @Inject constructor(
    private val repository: CacheRepository,
)
