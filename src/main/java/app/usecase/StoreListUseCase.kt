/*
 * Receives the app-status repository by injection and declares no members.
 */
package app.usecase

import javax.inject.Inject
import app.repository.AppStatusRepository

class StoreListUseCase @Inject constructor(
    private val repository: AppStatusRepository,
)
