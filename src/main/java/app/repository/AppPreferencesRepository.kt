/*
 * Declares the app preferences and the brand configuration as flows, each with an update that
 * returns a Flow of Unit; the component backs it with PreferencesRepository on the app DataStore.
 */
package app.repository

import com.dalnotec.template.core.model.AppPreferencesModel
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.UpdateAppPreferencesModel
import kotlinx.coroutines.flow.Flow

interface AppPreferencesRepository {
    val brandConfiguration: Flow<BrandConfigurationModel>

    val appPreferences: Flow<AppPreferencesModel>

    fun updateAppPreferences(appPreferences: UpdateAppPreferencesModel): Flow<Unit>

    fun updateBrandConfiguration(brandConfigurationModel: BrandConfigurationModel): Flow<Unit>
}
