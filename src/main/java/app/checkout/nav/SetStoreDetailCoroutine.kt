/*
 * Suspend block that ignores its CoroutineScope argument and passes the store detail captured at
 * construction to the HomeViewModel's updateFulfillmentStore; a null store detail leaves the view
 * model untouched.
 */
package app.checkout.nav

import app.cart.HomeViewModel
import com.dalnotec.template.core.model.StoreDetailModel
import kotlinx.coroutines.CoroutineScope

internal class SetStoreDetailCoroutine(
  private val `$storeDetail`: StoreDetailModel?,
  private val `$this_with`: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope): Unit {
    // Only a store that was passed in is applied
    `$storeDetail`?.let { storeDetail: StoreDetailModel ->
          `$this_with`.updateFulfillmentStore(storeDetail)
        }
  }
}
