package app.usecase

import app.repository.AppPreferencesRepository

class GetCachedBrandConfigurationUseCase(
    private val appPreferencesRepository: AppPreferencesRepository,
) {
    /**
     * The brand configuration last stored on the device.
     */
    operator fun invoke() = appPreferencesRepository.brandConfiguration
}
