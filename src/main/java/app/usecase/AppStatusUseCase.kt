/*
 * Exposes the repository's createGameSession result through observe, unchanged, for callers that
 * receive this class by injection.
 */
package app.usecase

import app.repository.AppStatusRepository
import javax.inject.Inject

class AppStatusUseCase @Inject constructor(
    private val repository: AppStatusRepository,
) {

    fun observe() = repository.createGameSession()
}
