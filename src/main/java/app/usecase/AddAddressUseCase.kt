package app.usecase

import app.repository.UserRepository2
import com.dalnotec.template.core.model.AddAddressFormModel

/**
 * Add a new address for a customer
 */
class AddAddressUseCase(
    private val repository: UserRepository2
) {
    /**
     * The form model is forwarded unchanged; no field is checked here first.
     */
    fun addAddress(addAddressFormModel: AddAddressFormModel) =
        repository.addAddress(addAddressFormModel)
}
