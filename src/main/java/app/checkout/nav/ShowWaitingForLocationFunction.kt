/*
 * Single-argument callback that forwards each FulfillmentMethod it receives to the held AppState's
 * showWaitingForLocation.
 */
package app.checkout.nav

import com.dalnotec.template.core.model.FulfillmentMethod
import app.state.AppState

internal class ShowWaitingForLocationFunction(
  private val receiver: AppState,
) : (FulfillmentMethod) -> Unit {
  override fun invoke(p1: FulfillmentMethod): Unit = receiver.showWaitingForLocation(p1)
}
