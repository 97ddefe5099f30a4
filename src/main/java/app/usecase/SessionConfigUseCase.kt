/*
 * Keeps a UserRepository2 as its only private state and declares no operations.
 */
package app.usecase

import app.repository.UserRepository2

class SessionConfigUseCase(
    private val repository: UserRepository2
)
