/*
 * Suspend block that, only when the flag captured at construction is true, sends the captured
 * controller to a fresh NavRoute.UpRoute via navigateToDestinationDefaults; its scope argument
 * goes unused.
 */
package app.checkout.nav

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import app.state3.NavRoute
import app.navigation.routes.navigateToDestinationDefaults

internal class ShowDialogCoroutine(
  private val `$showDialog`: Boolean,
  private val `$it`: NavHostController,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope): Unit {
    if (`$showDialog`) {
          `$it`.navigateToDestinationDefaults(route = NavRoute.UpRoute())
        }
  }
}
