/*
 * Passes the given flag to setSoftLaunchDialogShown on the repository and returns that call's
 * result.
 */
package usecase

import app.preferences2.AppRepository

class UpdatePreferenceUseCase(private val preferencesRepository: AppRepository) {
    fun updatePreference(isChecked: Boolean) = preferencesRepository.setSoftLaunchDialogShown(isChecked)
}
