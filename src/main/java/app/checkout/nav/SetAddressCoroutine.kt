/*
 * Suspend block that ignores its CoroutineScope argument and hands the address captured at
 * construction to the HomeViewModel's selectAddress, doing nothing when that address is null.
 */
package app.checkout.nav

import app.cart.HomeViewModel
import com.dalnotec.template.core.model.AddressModel
import kotlinx.coroutines.CoroutineScope

internal class SetAddressCoroutine(
  private val `$address`: AddressModel?,
  private val `$this_with`: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope): Unit {
    // Only an address that was passed in is applied
    `$address`?.let { address: AddressModel ->
          `$this_with`.selectAddress(address)
        }
  }
}
