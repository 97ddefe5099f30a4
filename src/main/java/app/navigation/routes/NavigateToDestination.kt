/*
 * Extension functions on NavController send every navigation through navigateToDestination, which
 * drops a repeat of the current route within one second and then acts by route kind. An UpRoute
 * hands its results to the screen below and goes back. An account-deleted or main-graph route
 * clears the whole back stack. Any other route uses the caller's options and can leave a pending
 * result for the new screen. The one-second check uses a single timestamp kept at file level.
 */
package app.navigation.routes

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.state3.NavRoute

/**
 * Set by every navigation that gets past the duplicate check, whichever NavController made it; it
 * is 0 until the first one.
 */
private var lastNavigateMillis: Long = 0L

private fun navigateToStartDestination(
    navController: NavController,
    navOptionsBuilder: NavOptionsBuilder
) {
    val startId = navController.graph.id
    // Popping inclusively up to the graph's own id empties the back stack, so the new route
    // becomes its only entry.
    navOptionsBuilder.popUpTo(startId) { inclusive = true }
}

private fun applyNavOptions(
    navOptions: (NavOptionsBuilder.() -> Unit)?,
    navOptionsBuilder: NavOptionsBuilder
) {
    navOptions?.invoke(navOptionsBuilder)
}

// Ignores a repeated navigation to the current route within one second.
private fun navigateIfNotDuplicate(
    navController: NavController,
    appRoute: NavRoute,
    navigate: () -> Unit
) {
    val now = System.currentTimeMillis()
    val current = navController.currentBackStackEntry?.destination?.route
    // Example: a second tap on the current route 400 ms after the last navigation returns here,
    // while one at 1000 ms, or to another route, goes ahead.
    if (current == appRoute.routePattern && now - lastNavigateMillis < 1000) return
    lastNavigateMillis = now
    navigate()
}

fun NavController.navigateToHome() {
    navigateToDestination(NavRoute.UpRoute())
}

fun NavController.navigateAppDestinationUp() = navigateToHome()

fun NavController.navigateToDestinationDefaults(route: NavRoute) = navigateToDestination(route)

fun NavController.navigateTo(appDestination: NavRoute, navOptions: (NavOptionsBuilder.() -> Unit)? = null) =
    navigateToDestination(appDestination, navOptions)

fun NavController.navigateToDestination(
    appDestination: NavRoute,
    navOptions: (NavOptionsBuilder.() -> Unit)? = null
) {
    navigateIfNotDuplicate(this, appDestination) {
        applyDestination(appDestination, this, navOptions)
    }
}

private fun applyDestination(
    appDestination: NavRoute,
    navController: NavController,
    navOptions: (NavOptionsBuilder.() -> Unit)?
) {
    when (appDestination) {
        is NavRoute.UpRoute -> {
            // The results are written before going back, so the screen below finds them in its
            // saved state when it resumes.
            appDestination.results.forEach { (name, value) ->
                navController.previousBackStackEntry?.savedStateHandle?.set(name, value)
            }
            // On the first entry there is no previous entry, so the results go nowhere and the app
            // stays on this screen.
            navController.previousBackStackEntry?.let { navController.navigateUp() }
        }
        is AccountDeletedRoute, is MainNavGraphRoute -> {
            navController.navigate(appDestination.route) {
                navigateToStartDestination(navController, this@navigate)
            }
        }
        else -> {
            navController.navigate(appDestination.route) {
                applyNavOptions(navOptions, this@navigate)
            }
            // Stored on the entry that stays below the new screen (after the options' pops), where the
            // screen reads it when it is first composed.
            appDestination.pendingResult?.let { (key, value) ->
                navController.previousBackStackEntry?.savedStateHandle?.set(key, value)
            }
        }
    }
}
