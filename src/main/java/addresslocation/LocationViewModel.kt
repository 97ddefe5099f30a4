/*
 * Drives a map location picker that exposes four read-only flows, each backed by a private mutable
 * one: the camera position, a reverse-geocoded address card, a pin tooltip state and a one-shot
 * event after an address is saved. updateLocation follows camera moves and resets the card and
 * tooltip. confirmLocation and confirmDeliveryLocation then look up the address, the latter only
 * when a store serves the spot. Both lookups are held in lookupJob, so a new move or confirmation
 * cancels the one in flight.
 */
package addresslocation

import android.location.Location
import androidx.lifecycle.viewModelScope
import app.address.toAddressCardUiModel
import app.address.AddressCardUiModel
import app.dispatch.DispatchersProvider
import app.map.MapPinType
import app.usecase.UseCaseProvider
import app.state3.UiStateViewModel
import app.usecase.AddAddressUseCase
import app.usecase.LocationSearchUseCase
import app.usecase.LocationSearchUseCase.Input as LocationSearchInput
import app.usecase.NearbyStoresUseCase
import app.usecase.ObserveUserUseCase2
import com.dalnotec.template.core.model.AddAddressFormModel
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.LocationModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class LocationViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getNearestStoreUseCase: NearbyStoresUseCase,
    private val reverseGeocodingUseCase: LocationSearchUseCase,
    private val addAddressUseCase: AddAddressUseCase,
    private val getAddressListUseCase: UseCaseProvider<ObserveUserUseCase2>,
) : UiStateViewModel() {

    /**
     * Written only by updateLocation; stays null until the first camera update.
     */
    private val _locationFlow = MutableStateFlow<Location?>(null)
    val cameraLocation: StateFlow<Location?> = _locationFlow.asStateFlow()

    private val _addressFlow = MutableStateFlow<AddressCardUiModel?>(null)
    val addressCard: StateFlow<AddressCardUiModel?> = _addressFlow.asStateFlow()

    /**
     * Has no replay or buffer, so a pair emitted while nothing collects addressSelectedEvent is
     * dropped.
     */
    private val _messageFlow = MutableSharedFlow<Pair<AddressModel, List<AddressModel>>>()
    val addressSelectedEvent = _messageFlow.asSharedFlow()

    /**
     * Starts at ACTION, the same state updateLocation and a failed lookup restore.
     */
    private val _statusFlow = MutableStateFlow<MapPinType?>(MapPinType.ACTION)
    val tooltipType: StateFlow<MapPinType?> = _statusFlow.asStateFlow()

    /**
     * Cancelled by updateLocation and both confirm methods; fetchAddress launches outside it, so
     * saves are never cancelled through it.
     */
    private var lookupJob: Job? = null

    /**
     * Cancelling first keeps a late lookup result from refilling the card that is cleared here for
     * the new position.
     */
    fun updateLocation(location: Location?) {
        lookupJob?.cancel()
        _locationFlow.value = location
        _addressFlow.value = null
        _statusFlow.value = MapPinType.ACTION
    }

    /**
     * Null city, country and street become empty strings in the form. Each saved address then
     * switches to the user's list, observed from a fresh use case taken from the provider. Every
     * list emission goes out as a (saved address, list) pair.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun fetchAddress(userId: String, locationModel: LocationModel) {
        addAddressUseCase.addAddress(
            AddAddressFormModel(
                "",
                locationModel.city.orEmpty(),
                locationModel.country.orEmpty(),
                locationModel.latitude,
                locationModel.longitude,
                "",
                locationModel.placeName,
                userId,
                "",
                locationModel.state,
                locationModel.streetAddress.orEmpty(),
                locationModel.zipcode
            )
        )
            .flatMapConcat { addedAddress ->
                getAddressListUseCase.get()
                    .observe(userId)
                    .map { list ->
                        addedAddress to list
                    }
            }
            .injectUiStateHandling(addressSelectedEvent)
            .onEach {
                _messageFlow.emit(it)
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    fun confirmLocation(location: Location?) {
        lookupJob?.cancel()
        if (location != null) {
            lookupJob = reverseGeocodingUseCase
                .search(
                    LocationSearchInput(
                        location
                    )
                )
                .injectUiStateHandling(addressCard)
                .onEach {
                    // An empty result list gives a null card; tooltipType is not touched here.
                    _addressFlow.emit(it.firstOrNull()?.let(LocationModel::toAddressCardUiModel))
                }.flowOn(dispatchersProvider.io)
                .launchIn(viewModelScope)
        } else {
            _addressFlow.value = null
        }
    }

    /**
     * With no serving store, flowOf(null) sets the tooltip to INFO and the card to null. A store
     * plus an empty geocode result gives a non-null empty list, so the tooltip becomes null while
     * the card is still null.
     */
    fun confirmDeliveryLocation(location: Location?, fulfillmentMethod: FulfillmentMethod) {
        lookupJob?.cancel()
        if (location != null) {
            // Only reverse-geocode when a store serves this location.
            lookupJob = getNearestStoreUseCase(fulfillmentMethod, location).flatMapConcat {
                if (it != null) {
                    reverseGeocodingUseCase
                        .search(
                            LocationSearchInput(
                                location
                            )
                        )
                } else {
                    flowOf(null)
                }
            }
                .injectUiStateHandling(addressCard, false)
                .onEach {
                    _statusFlow.value = if (it == null) {
                        MapPinType.INFO
                    } else {
                        null
                    }
                    _addressFlow.emit(it?.firstOrNull()?.let(LocationModel::toAddressCardUiModel))
                }
                .catch {
                    _statusFlow.value = MapPinType.ACTION
                    errorFlow.emit(it)
                }
                .flowOn(dispatchersProvider.io)
                .launchIn(viewModelScope)
        } else {
            // A null location is handled like an unserved one.
            _statusFlow.value = MapPinType.INFO
            _addressFlow.value = null
        }
    }

    /**
     * Does not cancel lookupJob, so a lookup still running can overwrite this card when it emits.
     */
    fun setAddressCard(uiModel: AddressCardUiModel?) {
        _addressFlow.value = uiModel
    }
}
