/*
 * Callback that passes each non-null StoreDetailModel it receives straight to the held
 * HomeViewModel's updateFulfillmentStore.
 */
package app.checkout.nav

import app.cart.HomeViewModel
import com.dalnotec.template.core.model.StoreDetailModel

internal class UpdateFulfillmentStoreFunction(
  private val receiver: HomeViewModel,
) : (StoreDetailModel) -> Unit {
  override fun invoke(p1: StoreDetailModel): Unit = receiver.updateFulfillmentStore(p1)
}
