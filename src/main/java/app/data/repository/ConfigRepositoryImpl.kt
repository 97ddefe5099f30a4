/*
 * Serves configuration data from three sources. Brand configuration comes from StoreApi and the
 * country list from CountryApi, each wrapped in createFlow and mapped into core models. Remote
 * flags are read from an optional ConfigRepository.
 */
package app.data.repository

import app.repository.ConfigurationRepository
import app.util.createFlow
import app.mapper2.toCountryModelList
import app.mapper2.toModel
import app.remoteconfig.ConfigRepository
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.CountryModel
import kotlinx.coroutines.flow.Flow
import network.api.CountryApi
import network.api.StoreApi
import java.util.Optional

class ConfigRepositoryImpl(
    private val apiService: StoreApi,
    private val globalApiService: CountryApi,
    private val remoteConfigDataSource: Optional<ConfigRepository>
) : ConfigurationRepository {

    /**
     * Optional.get throws NoSuchElementException if no ConfigRepository was supplied, so this call
     * requires one to be present.
     */
    override fun getRemoteFlag(flag: Boolean) = remoteConfigDataSource.get().observeConfig(flag)

    override fun getBrandConfiguration(): Flow<BrandConfigurationModel?> = createFlow {
        apiService.getBrandConfiguration().toModel()
    }

    override fun observeConfigurations() : Flow<List<CountryModel>> = createFlow {
        // orEmpty turns a null mapping result into an empty list, so the flow never emits null.
        globalApiService.getSupportedCountries().toCountryModelList().orEmpty()
    }
}
