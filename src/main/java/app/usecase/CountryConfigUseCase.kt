package app.usecase

import app.dispatch.DispatchersProvider
import app.repository.CountryCodeRepositoryContract

class CountryConfigUseCase(
    private val networkConfigPreferencesRepository: CountryCodeRepositoryContract,
    private val dispatchersProvider: DispatchersProvider,
) {
    /**
     * The code is lowercased first, so "PH" and "ph" store the same entry. The app's locale is
     * switched on the main dispatcher.
     */
    fun observeConfigForCountry(countryCode: String) =
        networkConfigPreferencesRepository.setCountryCode(countryCode.lowercase(), dispatchersProvider.main)
}
