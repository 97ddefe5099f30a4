package app.usecase

import app.repository.CountryCodeRepositoryContract
import app.network.RetrofitDynamicBaseUrlBinder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class DynamicBaseUrlUseCase(
    private val networkConfigPreferencesRepository: CountryCodeRepositoryContract,
    private val retrofitDynamicBaseUrlBinder: RetrofitDynamicBaseUrlBinder
) {
    /**
     * Binding runs only while the returned flow is collected; with shouldBindToMirror false, country codes
     * pass through unbound.
     */
    fun observeBaseUrl(shouldBindToMirror: Boolean = true): Flow<String?> {
        return networkConfigPreferencesRepository.observeCountryCode().onEach { countryCode ->
            if (shouldBindToMirror)
                retrofitDynamicBaseUrlBinder.updateCountry(countryCode = countryCode)
        }
    }
}
