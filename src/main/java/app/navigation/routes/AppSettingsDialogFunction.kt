/*
 * Zero-argument callback that asks the shared AppState to show the app settings dialog.
 */
package app.navigation.routes

import app.state.AppState

class AppSettingsDialogFunction(private val appState: AppState) : () -> Unit {
    override fun invoke() {
        appState.showAppSettingsDialog()
    }
}
