/*
 * Wraps a NavHostController as a no-argument callback; each call asks it to navigate up through
 * New Relic's NavigationController.
 */
package app.checkout.nav

import androidx.navigation.NavHostController
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

internal class ThirdNavigateUpAction(
  private val receiver: NavHostController,
) : () -> Unit {
  override fun invoke(): Unit {
    NavigationController.navigateUp(receiver)
  }
}
