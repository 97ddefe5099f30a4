/*
 * Exposes the repository's user profile lookup for a possibly null user id.
 */
package app.usecase

import app.repository.UserRepository2

class ObserveUserUseCase(private val repository: UserRepository2) {
    fun observeUser(userId: String?) = repository.getUserProfile(userId)
}
