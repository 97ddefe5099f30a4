/*
 * Supplies the country configuration list, using the cached copy when it has entries and otherwise
 * fetching from the configuration repository and storing the result before emitting it.
 */
package app.usecase

import app.repository.CacheRepository
import app.repository.ConfigurationRepository
import com.dalnotec.template.core.model.CountryModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * If cache is present, it returns cached items.
 * If cache is not present, it fetch items from api call.
 */
class CachedConfigUseCase(
    private val configurationRepository: ConfigurationRepository,
    private val cacheRepository: CacheRepository
) {

    fun observeConfigurations(): Flow<List<CountryModel>> {
        return cacheRepository.observeCachedConfigurations()
            .flatMapConcat { cachedData ->
                if (cachedData.isEmpty()) {
                    // An empty cached list triggers the fetch. Each fetched list is emitted after
                    // the cache write, once per value of the write flow, so a write flow that
                    // completes without emitting yields nothing.
                    configurationRepository.observeConfigurations()
                        .flatMapConcat { response ->
                            cacheRepository.cacheConfigurations(response)
                                .map { response }
                        }
                } else {
                    flowOf(cachedData)
                }
            }
    }

}
