package app.usecase

import app.repository.UserRepository2

class DeleteAccountUseCase(private val repository: UserRepository2) {
    /**
     * Deletes the signed-in user's account on the backend; emits once the call returns.
     */
    operator fun invoke() = repository.deleteUserProfile()
}
