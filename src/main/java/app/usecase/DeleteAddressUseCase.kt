/*
 * Passes a DeleteAddressFormModel straight to UserRepository2.deleteAddress and returns the
 * repository's result unchanged.
 */
package app.usecase

import com.dalnotec.template.core.model.DeleteAddressFormModel
import app.repository.UserRepository2
import javax.inject.Inject

class DeleteAddressUseCase @Inject constructor(
    private val repository: UserRepository2,
) {

    fun deleteAddress(deleteAddressFormModel: DeleteAddressFormModel) =
        repository.deleteAddress(deleteAddressFormModel)
}
