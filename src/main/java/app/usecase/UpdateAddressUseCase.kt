package app.usecase

import app.repository.UserRepository2
import com.dalnotec.template.core.model.UpdateAddressFormModel

/**
 * Use case for updating a user address
 *
 * @property repository A UserRepository2 that handles address updates
 */
class UpdateAddressUseCase(
    private val repository: UserRepository2,
) {
    /**
     * Updates a user address
     *
     * @param updateAddressFormModel UpdateAddressFormModel that contains the address data to update
     */
    operator fun invoke(updateAddressFormModel: UpdateAddressFormModel) = repository.updateAddress(updateAddressFormModel)
}
