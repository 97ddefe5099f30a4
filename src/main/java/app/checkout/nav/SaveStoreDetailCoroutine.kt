/*
 * Suspend lambda for a captured store detail: when non-null it goes first to
 * HomeViewModel.onStoreSelected, then to the callback; when null neither is called and the scope
 * goes unused.
 */
package app.checkout.nav

import app.cart.HomeViewModel
import com.dalnotec.template.core.model.StoreDetailModel
import kotlinx.coroutines.CoroutineScope

internal class SaveStoreDetailCoroutine(private val model: StoreDetailModel?, private val homeViewModel: HomeViewModel, private val function: (StoreDetailModel) -> Unit) : suspend (CoroutineScope) -> Unit {
    
     override suspend fun invoke(scope: CoroutineScope) {
        model?.let {
            homeViewModel.onStoreSelected(it)
            function(it)
        }
    }
}
