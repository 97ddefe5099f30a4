package app.navigation.routes

import app.state2.RensavelAppState

/**
 * No-argument callback that asks app state to show the app settings dialog.
 */
class AppSettingsDialogFunction(private val appState: RensavelAppState) : () -> Unit {
    override fun invoke() {
        appState.showAppSettingsDialog()
    }
}
