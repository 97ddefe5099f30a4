package app.usecase

import app.repository.AppPreferencesRepository
import com.dalnotec.template.core.model.BrandConfigurationModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CacheBrandConfigurationUseCase(
    private val appPreferencesRepository: AppPreferencesRepository,
) {
    /**
     * Stores the brand configuration on the device; a missing one leaves the stored one as it is.
     */
    operator fun invoke(brandConfiguration: BrandConfigurationModel?): Flow<Unit> =
        brandConfiguration?.let { appPreferencesRepository.updateBrandConfiguration(it) } ?: flowOf(Unit)
}
