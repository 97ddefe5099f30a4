/*
 * Declares the remote flag state, a brand configuration that may be null, and the country list.
 * The component builds it from StoreApi, CountryApi and remote config.
 */
package app.repository

import app.config.ConfigState
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.CountryModel
import kotlinx.coroutines.flow.Flow

interface ConfigurationRepository {
    fun getRemoteFlag(flag: Boolean): Flow<ConfigState>

    fun getBrandConfiguration(): Flow<BrandConfigurationModel?>

    fun observeConfigurations(): Flow<List<CountryModel>>
}
