/*
 * A suspend effect that calls setAnalyticsFlag(false) on the home view model and does nothing
 * else.
 */
package app.navigation.routes

import app.cart.HomeViewModel

import kotlinx.coroutines.CoroutineScope

internal class DismissLoadingEffect(private val homeViewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        homeViewModel.setAnalyticsFlag(false)
    }
}
