/*
 * Tracks the country picked on the supported countries screen and applies a country code through a
 * use case. The selection lives in a state flow that starts at null. Each value that the config
 * flow yields is announced on countryChanges as a Unit event.
 */
package app.onboarding.countries

import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.ui.country.CountryItemUiModel
import app.usecase.CountryConfigUseCase
import app.usecase.UseCaseProvider
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class SupportedCountriesViewModel internal constructor(
    private val dispatchersProvider: DispatchersProvider,
    private val setCountryCodeUseCase: UseCaseProvider<CountryConfigUseCase>,
) : UiStateViewModel() {

    private val mutableSelectedCountry: MutableStateFlow<CountryItemUiModel?> = MutableStateFlow(null)
    val selectedCountry: StateFlow<CountryItemUiModel?> = mutableSelectedCountry.asStateFlow()

    /**
     * With no replay or buffer, events emitted while nothing collects are lost, and emit suspends
     * until the active collectors take the event.
     */
    private val mutableCountryChanges: MutableSharedFlow<Unit> = MutableSharedFlow()
    val countryChanges: SharedFlow<Unit> = mutableCountryChanges.asSharedFlow()

    val hasSelectedCountry: Boolean
        get() = mutableSelectedCountry.value != null

    fun selectCountry(country: CountryItemUiModel) {
        viewModelScope.launch { mutableSelectedCountry.emit(country) }
    }

    /**
     * Each call starts a new collection in viewModelScope without cancelling earlier ones, and
     * flowOn moves the upstream steps, including the onEach emit, to the io dispatcher.
     */
    fun setCountryCode(countryCode: String) {
        setCountryCodeUseCase.get()
            .observeConfigForCountry(countryCode)
            .injectUiStateHandling(countryChanges)
            .onEach { mutableCountryChanges.emit(Unit) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

}
