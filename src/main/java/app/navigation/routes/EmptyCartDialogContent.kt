/*
 * Shows the plain empty-cart dialog as a navigation destination. When it enters composition it
 * marks pickup as unavailable on the home view model, once. Dismissing navigates up. The menu
 * action opens the selected store's menu, or the general menu when no store id is known.
 */
package app.navigation.routes

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.cart.HomeViewModel
import app.resources.R.string as ResourceIds
import app.store3.FulfillmentOption
import dialog.EmptyCartDialog
import app.state3.NavRoute

internal class EmptyCartDialogContent(
    private val homeVm: HomeViewModel,
    private val context: Context,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val cartState = homeVm.selectedStoreStateFlow.collectAsStateWithLifecycle()
        // This is null or blank when no store is selected, and the menu action then falls back to
        // the general menu.
        val selectedStore = readCartState(cartState)?.store?.id

        // The effect is keyed on Unit, so the flag is set once each time the dialog enters
        // composition and not on every recomposition.
        LaunchedEffect(Unit) {
            homeVm.setPickupAvailable(false)
        }

        val title = context.getString(ResourceIds.emptyCartDialogTitle)
        val desc = context.getString(ResourceIds.emptyCartDialogDescription)
        EmptyCartDialog(
            title = title,
            message = desc,
            onDismiss = {
                navigateBack(navController)
            },
            onNavigateToMenu = {
                navigateToStoreDetail(navController, selectedStore)
            },
        )
    }

    private fun readCartState(
        tree: State<FulfillmentOption?>,
    ): FulfillmentOption? {
        return tree.value
    }

    private fun navigateBack(
        navController: NavController,
    ) {
        navController.navigateTo(
            NavRoute.UpRoute(),
        )
    }

    private fun navigateToStoreDetail(
        navController: NavController,
        storeIdOrSlug: String?,
    ) {
        // No navigation options are passed here, so nothing is popped from the back stack.
        navController.navigateTo(
            if (!storeIdOrSlug.isNullOrBlank()) {
                StoreMenuRoute.withStoreAndCategory(storeIdOrSlug)
            } else {
                MenuRoute.withCategoryIdOrSlug()
            },
        )
    }
}
