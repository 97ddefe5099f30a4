/*
 * fetch forwards the optional address id, null included, to the repository's getUserProfile and
 * returns its result.
 */
package app.usecase

import app.repository.UserRepository2
import javax.inject.Inject

class GetAddressByIdUseCase @Inject constructor(
    private val repository: UserRepository2,
) {

    fun fetch(addressId: String?) = repository.getUserProfile(addressId)
}
