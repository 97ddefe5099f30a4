/*
 * observePreferences returns the repository's softLaunchDialogShown property as read at each call.
 */
package usecase

import app.preferences2.AppRepository

class ObservePreferencesUseCase(private val preferencesRepository: AppRepository) {
    fun observePreferences() = preferencesRepository.softLaunchDialogShown
}
