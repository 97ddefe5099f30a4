package app.braze

import app.repository.UserRepository

class SubscribeToBrazeContentCardsUseCase(
    private val repository: UserRepository,
) {
    /**
     * Starts listening for content card updates and asks for a refresh.
     */
    operator fun invoke() = repository.getContentCards()
}
