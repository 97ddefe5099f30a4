/*
 * A view model that loads the signed-in user's profile and addresses, the configured countries and
 * the nearest store, and publishes each result on its own shared flow. Failures go to errorFlow,
 * and each use-case flow is wrapped in trackLoading before it is collected. Choosing a country
 * leads to loadStoresForCountry, either directly when only one country is configured or after a
 * location is matched against the configured codes. That call then emits the location, which the
 * screen can pass to loadNearestStore along with a fulfillment method.
 */
package app.cart

import android.location.Location
import androidx.lifecycle.viewModelScope
import app.usecase.UseCaseProvider
import app.dispatch.DispatchersProvider
import app.services.LocationSource
import app.ui.country.toCountryItemUiModel
import app.ui.country.CountryItemUiModel
import app.usecase.CachedConfigUseCase
import app.usecase.CountryConfigUseCase
import app.usecase.GetAddressByIdUseCase
import app.usecase.GetFirstPreferenceUseCase
import app.usecase.NearbyStoresUseCase
import app.usecase.ObserveUserUseCase2
import app.brand.AddressItemUiModel
import app.brand.AddressMapper
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.GetUserProfileException
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.toStoreDetailModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import app.state3.UiStateViewModel

class StoreLocatorViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getUserUseCase: UseCaseProvider<GetAddressByIdUseCase>,
    private val getNearestStoreUseCase: UseCaseProvider<NearbyStoresUseCase>,
    private val getLastUsedSavedAddressIdUseCase: UseCaseProvider<GetFirstPreferenceUseCase>,
    private val setCountryCodeUseCase: UseCaseProvider<CountryConfigUseCase>,
    private val getCountryListUseCase: UseCaseProvider<CachedConfigUseCase>,
    private val getAddressListUseCase: UseCaseProvider<ObserveUserUseCase2>,
    private val locationResolver: UseCaseProvider<LocationSource>,
) : UiStateViewModel() {

    /**
     * These flows are created without replay or buffer, so an emit with no active collector is
     * dropped and later subscribers never see it; the screen must collect before calling the load
     * methods.
     */
    private val _storeDetail = MutableSharedFlow<StoreDetailModel?>()
    val storeDetail = _storeDetail.asSharedFlow()

    private val _userProfile = MutableSharedFlow<UserProfileModel?>()
    val userProfile = _userProfile.asSharedFlow()

    private val _addresses = MutableSharedFlow<List<AddressModel>?>()
    val addresses = _addresses.asSharedFlow()

    private val _selectedAddress = MutableSharedFlow<AddressItemUiModel?>()
    val selectedAddress = _selectedAddress.asSharedFlow()

    private val _location = MutableSharedFlow<Location?>()
    val location = _location.asSharedFlow()

    private val _unsupportedCountry = MutableSharedFlow<Unit>()
    val unsupportedCountry = _unsupportedCountry.asSharedFlow()

    private val _countries = MutableSharedFlow<List<CountryItemUiModel>?>()
    val countries = _countries.asSharedFlow()

    private val _countrySelected = MutableSharedFlow<Unit>()
    val countrySelected = _countrySelected.asSharedFlow()

    fun loadUserAddresses(
        loggedUser: UserProfileModel?,
        userAddressList: List<AddressModel>,
        addressId: String?,
    ) {
        // A supplied loggedUser skips the fetch by addressId. zip pairs the profile with the
        // last-used address id and ends when the shorter flow ends. flatMapConcat then handles the
        // pairs one at a time, using the passed address list when it is non-empty and otherwise
        // observing the list stored for the profile's id.
        trackLoading(
            (loggedUser?.let(::flowOf) ?: (getUserUseCase.get().fetch(
                addressId
            )))
                .zip(getLastUsedSavedAddressIdUseCase.get()()) { profile, lastAddress ->
                    profile to lastAddress
                }
                .flatMapConcat { (profile, lastAddress) ->
                    (if (userAddressList.isNotEmpty()) {
                        flowOf(userAddressList)
                    } else {
                        getAddressListUseCase.get()
                            .observe(profile.id ?: "")
                    }).map { addressList -> Triple(profile, addressList, lastAddress) }
                }
        ).onEach { (profile, addressList, lastAddress) ->
            _addresses.emit(addressList)
            // Emission order is addresses, then profile, then selection, and collectors receive
            // them in that order.
            _userProfile.emit(profile)
            val addressItems = AddressMapper.toAddressItemUiModels(addressList)
            // Falls back to the first address when the last used one is not in the list
            val selectedAddress =
                addressItems.find { it.id == lastAddress }
                    ?: addressItems.firstOrNull()
            // Example: with item ids a and b, a last-used id of b selects b, an id of z selects a,
            // and an empty list emits null.
            _selectedAddress.emit(selectedAddress)
        }.catch {
            // Any failure above is reported as
            // GetUserProfileException rather than as the original error.
            errorFlow.emit(GetUserProfileException)
        }.flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun loadCountries() {
        // With exactly one configured country, its code is applied with no location, so a null
        // location is emitted later, and countrySelected fires. With zero countries or several,
        // the mapped list is emitted instead, which is empty when there are none.
        trackLoading(getCountryListUseCase.get().observeConfigurations())
            .onEach { countryList ->
                if (countryList.size == 1) {
                    loadStoresForCountry(countryList.single().countryCode)
                    _countrySelected.emit(Unit)
                } else {
                    _countries.emit(countryList.map { it.toCountryItemUiModel() })
                }
            }.catch {
                errorFlow.emit(it)
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun loadStoresForCountry(countryCode: String, location: Location? = null) {
        // The emitted configurations are not read here; the flow is collected only so that the
        // country code gets applied.
        trackLoading(
            setCountryCodeUseCase.get().observeConfigForCountry(countryCode)
        ).onEach {
        }
            .catch { errorFlow.emit(it) }
            // The location is emitted once the country has been applied, also after a failure
            .onCompletion { _location.emit(location) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun resolveCountryFromLocation(location: Location?) {
        trackLoading(getCountryListUseCase.get().observeConfigurations())
            .onEach { countries ->
                val resolved =
                    locationResolver.get().resolveCountryCode(location) ?: ""
                // Only the configured codes are uppercased, so a resolved code matches only if it
                // is already uppercase. For example, DE matches a configured de, but de does not
                // match DE.
                val supported = countries.map { it.countryCode.uppercase() }
                if (resolved in supported) {
                    // This runs on each emission of the configuration flow, so every new emission
                    // that matches starts another loadStoresForCountry call.
                    loadStoresForCountry(resolved, location)
                } else {
                    _unsupportedCountry.emit(Unit)
                }
            }.catch {
                errorFlow.emit(it)
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun loadNearestStore(
        fulfillmentMethod: FulfillmentMethod?,
        location: Location?,
        guestOr: Boolean? = true,
    ) {
        // When the location or method is missing, no store is looked up and countrySelected is
        // emitted instead. The emit suspends, so it runs inside a launched coroutine.
        if (location == null || fulfillmentMethod == null) {
            viewModelScope.launch {
                _countrySelected.emit(Unit)
            }
        } else {
            trackLoading(
                getNearestStoreUseCase.get()(
                    fulfillmentMethod,
                    location,
                    guestOr
                )
            )
                .onEach {
                    // A null lookup result is passed on as a null store detail rather than being
                    // skipped.
                    _storeDetail.emit(it?.toStoreDetailModel())
                }
                .catch { errorFlow.emit(it) }
                .flowOn(dispatchersProvider.io())
                .launchIn(viewModelScope)
        }
    }

}
