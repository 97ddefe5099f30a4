package app.usecase

import app.repository.UserRepository

class UpdateBrazeUserUseCase(
    private val repository: UserRepository,
) {
    /**
     * Switches the content cards to the given user's.
     */
    operator fun invoke(userId: String) = repository.getContentCardsForUser(userId)
}
