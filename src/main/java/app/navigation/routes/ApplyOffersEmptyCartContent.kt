/*
 * Shows the empty-cart dialog reached while applying offers, and picks the destination from the
 * selected store and the section that opened the dialog. The source section comes from the current
 * back-stack entry's saved state. When that source is Offers, the codes of the checked promotions
 * are cached once through the promo-code view model. The menu action opens the selected store's
 * menu, or the general menu when no store id is known. For the Offers source it also pops the
 * promos screen.
 */
package app.navigation.routes

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.cart.HomeViewModel
import app.resources.R.string as ResourceIds
import app.store3.FulfillmentOption
import app.store3.Section
import dialog.EmptyCartDialog
import app.state3.NavRoute
import promo.viewmodel.PromoCodeViewModel
import promotion.PromotionUiModel
import promotion2.PromotionViewModel

internal class ApplyOffersEmptyCartContent(
    private val homeVm: HomeViewModel,
    private val promotionVm: PromotionViewModel,
    private val navController: NavController,
    private val promoCodeVm: PromoCodeViewModel,
    private val context: Context,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val cartState = homeVm.selectedStoreStateFlow.collectAsStateWithLifecycle()
        val cartItemList = promotionVm.promotions.collectAsStateWithLifecycle()
        // This is null when no fulfillment option or store is selected, and the menu action then
        // falls back to the general menu.
        val selectedStore = readCartState(cartState)?.store?.id
        // This is null when the key was never set, so no codes are cached and nothing is popped on
        // navigation.
        val navigateFrom = navController.currentBackStackEntry
            ?.savedStateHandle
            ?.get<Section>("ApplyOffersEmptyCartDialogNavigationSourceParcelableKey")

        // Caches the checked promo codes when opened from the offers section
        LaunchedEffect(Unit) {
            // The effect is keyed on Unit, so it runs once on entering composition and uses the
            // promotions list as it is at that moment. Promotions that arrive later are not
            // cached.
            if (navigateFrom is Section.Offers) {
               readCartItemList(cartItemList)
                    .filter { it.isChecked }
                    .map { it.promoCode }
                    .let {
                        // Cached to be applied, and not as codes that came from a link.
                        promoCodeVm.addCachePromoCode(it, true, false)
                    }
            }
        }

        val title = context.getString(ResourceIds.applyOffersEmptyCartDialogTitle)
        val desc = context.getString(ResourceIds.applyOffersEmptyCartDialogDescription)

        EmptyCartDialog(
            title = title,
            message = desc,
            onDismiss = {
                navigateBack(navController)
            },
            onNavigateToMenu = {
                navigateToStoreWithSource(navController, selectedStore, navigateFrom)
            },
        )
    }

    /**
     * Reading the value inside composition also subscribes the caller to later changes of the
     * state.
     */
    private fun readCartState(
        tree: State<FulfillmentOption?>,
    ): FulfillmentOption? {
        return tree.value
    }

    private fun readCartItemList(
        tree: State<List<PromotionUiModel>>,
    ): List<PromotionUiModel> {
        return tree.value
    }

    private fun navigateBack(
        navController: NavController,
    ) {
        navController.navigateTo(
            NavRoute.UpRoute(),
        )
    }

    private fun navigateToStoreWithSource(
        navController: NavController,
        storeIdOrSlug: String?,
        source: Section?,
    ) {
        // A blank id counts the same as null, so an empty store id also leads to the general menu
        // route.
        navController.navigateTo(
            if (!storeIdOrSlug.isNullOrBlank()) {
                StoreMenuRoute.withStoreAndCategory(storeIdOrSlug)
            } else {
                MenuRoute.withCategoryIdOrSlug()
            },
        ) {
            navigateToSourceRoute(source, this)
        }
    }

    // Removes the promos screen from the back stack when coming from the offers section
    private fun navigateToSourceRoute(
        sourceRoute: Section?,
        destRoute: NavOptionsBuilder,
    ) {
        when (sourceRoute) {
            is Section.Offers -> {
                // Because inclusive is set, the pop removes the promos route itself as well as
                // everything above it.
                destRoute.popUpTo(PromosRoute().route) {
                    inclusive = true
                }
            }

            else -> {
                // do nothing
            }
        }
    }
}
