package app.usecase

import app.repository.UserRepository

class ObserveUserUseCase(private val repository: UserRepository) {
    /**
     * Pure pass-through; what an unknown userId yields depends on the repository.
     */
    fun observeUser(userId: String) = repository.observeUser(userId)
}
