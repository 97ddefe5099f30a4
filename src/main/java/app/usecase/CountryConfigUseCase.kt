package app.usecase

import app.repository.CountryCodeRepositoryContract

class CountryConfigUseCase(
    private val networkConfigPreferencesRepository: CountryCodeRepositoryContract,
) {
    /**
     * The code is lowercased first, so "PH" and "ph" observe the same entry.
     */
    operator fun invoke(countryCode: String) = networkConfigPreferencesRepository.observe(countryCode.lowercase())
}
