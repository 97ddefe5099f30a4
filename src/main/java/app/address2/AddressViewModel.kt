/*
 * Validates and submits address add, edit and delete requests for one user, and after each
 * succeeds, publishes that user's address list as an AddressIntent event. Each public call builds
 * a form model and runs the matching use case flow. It then chains that flow into the list
 * observation with flatMapConcat and launches the chain in viewModelScope. Validation failures go
 * to uiState instead of reaching a use case, and handleResult lets the UI clear that state.
 */
package app.address2

import androidx.lifecycle.viewModelScope
import app.address.AddressInput
import app.brand.ValidationState
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.AddAddressUseCase
import app.usecase.DeleteAddressUseCase
import app.usecase.ObserveUserUseCase2
import app.usecase.UpdateAddressUseCase
import app.usecase.UseCaseProvider
import com.dalnotec.template.core.model.AddAddressFormModel
import com.dalnotec.template.core.model.DeleteAddressFormModel
import com.dalnotec.template.core.model.UpdateAddressFormModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class AddressViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val addAddressUseCase: UseCaseProvider<AddAddressUseCase>,
    private val updateAddressUseCase: UseCaseProvider<UpdateAddressUseCase>,
    private val deleteAddressUseCase: UseCaseProvider<DeleteAddressUseCase>,
    private val getAddressListUseCase: UseCaseProvider<ObserveUserUseCase2>,
) : UiStateViewModel() {

    /**
     * Holds the validation outcome of the last save or update; null means no error is pending, and
     * only ValidationState.Empty is ever set here.
     */
    private val _uiState = MutableStateFlow<ValidationState?>(null)
    val uiState = _uiState.asStateFlow()

    /**
     * Created with no replay or buffer, so emit suspends until current collectors take each
     * intent, and an intent emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<AddressIntent>()
    val addressEvents = _events.asSharedFlow()

    fun saveAddress(userId: String, saveOrEditAddressUiModel: AddressInput.Add) {
        val name = saveOrEditAddressUiModel.name

        // A null or empty name stops the save before any use case runs.
        if (name.isNullOrEmpty()) {
            _uiState.value = ValidationState.Empty
        } else {
            // Clears any earlier Empty state so a valid retry does not keep showing the error.
            _uiState.value = null

            addAddressUseCase.get().addAddress(
                AddAddressFormModel(
                    city = saveOrEditAddressUiModel.location.city ?: "",
                    country = saveOrEditAddressUiModel.location.country ?: "",
                    latitude = saveOrEditAddressUiModel.location.latitude,
                    longitude = saveOrEditAddressUiModel.location.longitude,
                    name = saveOrEditAddressUiModel.name?.trim(),
                    placeName = saveOrEditAddressUiModel.location.placeName,
                    remark = saveOrEditAddressUiModel.remark?.trim(),
                    state = saveOrEditAddressUiModel.location.state,
                    streetAddress = saveOrEditAddressUiModel.streetAddress ?: "",
                    userId = userId,
                    zipcode = saveOrEditAddressUiModel.location.zipcode,
                    addressDetails = saveOrEditAddressUiModel.addressDetails?.trim()
                )
            ).flatMapConcat { address ->
                getAddressListUseCase.get().observe(userId).map { addressList ->
                    address to addressList
                }
            }.injectUiStateHandling(
                addressEvents
            ).onEach {
                // Runs on the provided dispatcher, because flowOn below moves every operator above
                // it, this emit included.
                _events.emit(AddressIntent.Add(it.first, it.second))
            }.flowOn(dispatchersProvider.dispatcher).launchIn(viewModelScope)
        }
    }

    fun updateAddress(
        userId: String,
        saveOrEditAddressUiModel: AddressInput.Edit,
    ) {
        val name = saveOrEditAddressUiModel.name
        if (name.isNullOrEmpty()) {
            _uiState.value = ValidationState.Empty
        } else {
            _uiState.value = null

            // Invokes the use case directly; a missing address id is sent as an empty string, and
            // city, country, place, state and zipcode come from the stored address, not from the
            // edit input.
            updateAddressUseCase.get()(
                UpdateAddressFormModel(
                    userId = userId,
                    addressId = saveOrEditAddressUiModel.address.id ?: "",
                    city = saveOrEditAddressUiModel.address.city,
                    country = saveOrEditAddressUiModel.address.country,
                    latitude = saveOrEditAddressUiModel.latitude,
                    longitude = saveOrEditAddressUiModel.longitude,
                    name = saveOrEditAddressUiModel.name?.trim(),
                    placeName = saveOrEditAddressUiModel.address.placeName,
                    remark = saveOrEditAddressUiModel.remark?.trim(),
                    state = saveOrEditAddressUiModel.address.state,
                    streetAddress = saveOrEditAddressUiModel.streetAddress,
                    zipcode = saveOrEditAddressUiModel.address.zipcode,
                    addressDetails = saveOrEditAddressUiModel.addressDetails?.trim()
                )
            ).flatMapConcat { address ->
                getAddressListUseCase.get().observe(userId).map { addressList ->
                    address to addressList
                }
            }.injectUiStateHandling(
                addressEvents
            ).onEach {
                _events.emit(AddressIntent.Update(it.first, it.second))
            }.flowOn(dispatchersProvider.dispatcher).launchIn(viewModelScope)
        }
    }

    /**
     * Runs without validation and leaves uiState untouched, unlike save and update.
     */
    fun deleteAddress(userId: String, addressId: String) {
        deleteAddressUseCase.get().deleteAddress(
            DeleteAddressFormModel(
                userId,
                addressId
            )
        ).flatMapConcat {
            // The delete result is ignored; only the lists from the observation reach the Delete
            // event.
            getAddressListUseCase.get().observe(userId)
        }.injectUiStateHandling(
            addressEvents
        ).onEach {
            _events.emit(AddressIntent.Delete(it))
        }.flowOn(dispatchersProvider.dispatcher).launchIn(viewModelScope)
    }

    /**
     * Only the Empty state is cleared; any other or null argument leaves uiState unchanged.
     */
    fun handleResult(validationState: ValidationState?) {
        if (validationState is ValidationState.Empty) {
            _uiState.value = null
        }
    }

}
