/*
 * Adapts a NavHostController into a no-argument callback that runs its navigateAppDestinationUp
 * extension on every call.
 */
package app.checkout.nav

import androidx.navigation.NavHostController
import app.navigation.routes.navigateAppDestinationUp

internal class SecondNavigateAppDestinationUpAction(
  private val receiver: NavHostController,
) : () -> Unit {
  override fun invoke(): Unit {
    receiver.navigateAppDestinationUp()
  }
}
