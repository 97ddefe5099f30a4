/*
 * Turns a stream of country configurations into a list of country UI models held in a state flow.
 * Collection starts as soon as the view model is built and lives in viewModelScope, so it ends
 * when the view model is cleared.
 */
package app.country

import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import app.ui.country.toCountryItemUiModel
import app.ui.country.CountryItemUiModel
import app.usecase.CachedConfigUseCase
import app.usecase.CountryConfigUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.state3.UiStateViewModel

open class CountryListViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getCountryListUseCase: CachedConfigUseCase,
    private val setCountryCodeUseCase: CountryConfigUseCase,
) : UiStateViewModel() {

    /**
     * Starts empty, so anything reading it before the first configuration arrives sees no
     * countries.
     */
    private val _countries = MutableStateFlow<List<CountryItemUiModel>>(emptyList())
    private val countries = _countries.asStateFlow()

    private val _countryItems = MutableStateFlow<List<CountryItemUiModel>>(emptyList())
    private val countryItems = _countryItems.asStateFlow()

    init {
        loadCountries()
    }

    fun loadCountries() {
        // flowOn runs the source, the UI state step and the mapping on the io dispatcher, while
        // launchIn collects in viewModelScope; each call starts one more collection.
        getCountryListUseCase.observeConfigurations()
            .injectUiStateHandling(countries)
            .onEach { countries ->
                _countries.emit(countries.map { it.toCountryItemUiModel() })
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }
}
