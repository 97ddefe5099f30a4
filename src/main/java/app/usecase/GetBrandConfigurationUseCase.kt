package app.usecase

import app.repository.ConfigurationRepository

class GetBrandConfigurationUseCase(
    private val configurationRepository: ConfigurationRepository,
) {
    /**
     * The brand configuration as the backend serves it now.
     */
    operator fun invoke() = configurationRepository.getBrandConfiguration()
}
