/*
 * Bound no-argument callback that calls showAppSettingsDialog on the held AppState.
 */
package app.checkout.nav

import app.state.AppState

internal class ShowAppSettingsDialogFunction(
  private val receiver: AppState,
) : () -> Unit {
  override fun invoke(): Unit = receiver.showAppSettingsDialog()
}
