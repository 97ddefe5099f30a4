/*
 * observe returns the repository's observeAddresses stream without transforming it.
 */
package app.usecase

import app.repository.UserRepository2
import javax.inject.Inject

class ObserveAddressesUseCase @Inject constructor(
    private val repository: UserRepository2,
) {

    fun observe() = repository.observeAddresses()
}
