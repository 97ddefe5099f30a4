/*
 * A suspend effect, started once by AuthenticationSheetContent. It reads the promotion list
 * through getItems and hands the promo codes of checked entries to PromoCodeViewModel.
 */
package app.navigation.routes

import androidx.compose.runtime.State

import promo.viewmodel.PromoCodeViewModel
import promotion.PromotionUiModel

import kotlinx.coroutines.CoroutineScope

// On the promos route, caches the codes of the checked promotions.
internal class SelectedItemsEffect(private val isPromosRoute: Boolean, private val promoCodeViewModel: PromoCodeViewModel, private val items: State<List<PromotionUiModel>>) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // isPromosRoute is fixed at construction, so nothing is cached off that route. On the
        // route, an empty checked list is still passed on.
        if (isPromosRoute) {
            val selectedItems = AuthenticationSheetContent.getItems(items)
                .filter { promo ->
                    promo.isChecked
                }
            promoCodeViewModel.addCachePromoCode(selectedItems.map { it.promoCode }, true, false)
        }
    }
}
