/*
 * Gives dependency injection a class that holds a UserRepository2 and declares no methods.
 */
package app.usecase

import app.repository.UserRepository2
import javax.inject.Inject

class AddressSyncUseCase @Inject constructor(
    private val repository: UserRepository2,
)
