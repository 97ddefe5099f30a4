/*
 * Saves an edited address and passes the stored result on to observers. submitAddress merges the
 * new details and delivery instructions into the model. It then chooses update or add by whether
 * the model has an id, and runs the resulting flow on the IO dispatcher inside viewModelScope.
 * Each saved AddressModel is emitted again on addressFlow, and any error is sent to errorFlow.
 */
package addressdetails

import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.store3.AddressDetailsUiModel
import app.store3.toAddAddressFormModel
import app.store3.toUpdateAddressFormModel
import app.usecase.AddAddressUseCase
import app.usecase.UpdateAddressUseCase
import app.usecase.UseCaseProvider
import com.dalnotec.template.core.model.AddressModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AddressDetailsViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val updateAddressUseCase: UseCaseProvider<UpdateAddressUseCase>,
    private val addAddressUseCase: UseCaseProvider<AddAddressUseCase>
) : UiStateViewModel() {

    // region flows
    private val updatedAddressFlow = MutableSharedFlow<AddressModel>()
    /**
     * Read-only view of updatedAddressFlow; it has no replay, so a collector that subscribes after
     * an emit misses that saved address.
     */
    val addressFlow = updatedAddressFlow.asSharedFlow()
    // endregion

    // region private functions
    private fun saveAddress(
        addressDetailsUiModel: AddressDetailsUiModel,
        userId: String
    ): Flow<AddressModel> {
        // A non-blank id means the address already exists: an id of "42" goes to update, while
        // null, "" or "   " goes to add.
        return if (addressDetailsUiModel.id.isNullOrBlank().not()) {
            updateAddressUseCase.get()(
                addressDetailsUiModel.toUpdateAddressFormModel(userId)
            )
        } else {
            addAddressUseCase.get().addAddress(
                addressDetailsUiModel.toAddAddressFormModel(userId)
            )
        }
    }
    // endregion

    // region public functions
    fun submitAddress(
        addressDetailsUiModel: AddressDetailsUiModel,
        addressDetails: String,
        deliveryInstructions: String,
        userId: String
    ) {
        // catch comes after onEach, so failures from the use case or from the emit are routed to
        // errorFlow; flowOn moves all of the upstream work, the emit included, onto the IO
        // dispatcher.
        addressDetailsUiModel.copy(
            addressDetails = addressDetails,
            deliveryInstruction = deliveryInstructions
        ).let { data ->
            saveAddress(data, userId)
                .injectUiStateHandling(addressFlow)
                .onEach { updatedAddressFlow.emit(it) }
        }.catch { errorFlow.emit(it) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }
    // endregion
}
