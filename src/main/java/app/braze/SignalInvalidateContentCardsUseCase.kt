package app.braze

import app.repository.UserRepository

class SignalInvalidateContentCardsUseCase(
    private val repository: UserRepository,
) {
    /**
     * Stops listening for content card updates.
     */
    operator fun invoke() = repository.getContentCardCount()
}
