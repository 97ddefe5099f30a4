/*
 * Suspend lambda that hands the captured address to the callback only when it is non-null; the
 * scope argument goes unused.
 */
package app.checkout.nav

import com.dalnotec.template.core.model.AddressModel
import kotlinx.coroutines.CoroutineScope

internal class SaveAddressCoroutine(private val model: AddressModel?, private val function: (AddressModel) -> Unit) : suspend (CoroutineScope) -> Unit {
    
     override suspend fun invoke(scope: CoroutineScope) {
        model?.let(function)
    }
}
