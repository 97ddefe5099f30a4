/*
 * Registers Navigation Compose destinations from a NavRoute, passing its routePattern as the route
 * and its items as the arguments. composable also attaches deep-link patterns built from two
 * string resources. When given an AppState, it also sends the user to StartRoute once the
 * destination is shown if authChecked is false. deepLinkVariants calls createDeepLink thirteen
 * times, and each call goes through buildDeepLinkPattern, which assembles one URI pattern segment
 * by segment. isCurrentDestination compares a back stack entry's route with a NavRoute's pattern.
 */
package navigation.extension

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import com.google.accompanist.navigation.material.bottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.navDeepLink
import app.resources.R.string as ResourceIds
import app.state.AppState
import app.navigation.routes.StartRoute
import app.navigation.routes.navigateToDestinationDefaults
import logging.AppLogger
import app.state3.NavRoute

/**
 * Delegates to the accompanist bottomSheet with the route's pattern and arguments, so the content
 * gets a ColumnScope receiver.
 */
fun NavGraphBuilder.bottomSheet(
    destination: NavRoute,
    content: @Composable ColumnScope.(NavBackStackEntry) -> Unit
) = bottomSheet(
    route = destination.routePattern,
    arguments = destination.items,
    content = content
)

/**
 * The default transitions slide for 300 ms toward Start on forward navigation and toward End on
 * pop. The default deepLinksConfig of null to null gives no deep links and no auth redirect.
 */
fun NavGraphBuilder.composable(
    destination: NavRoute,
    deepLinksConfig: Pair<NavController?, AppState?> = null to null,
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = {
        slideIntoContainer(animationSpec = tween(300), towards = AnimatedContentTransitionScope.SlideDirection.Start)
    },
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = {
        slideOutOfContainer(animationSpec = tween(300), towards = AnimatedContentTransitionScope.SlideDirection.Start)
    },
    popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = {
        slideIntoContainer(animationSpec = tween(300), towards = AnimatedContentTransitionScope.SlideDirection.End)
    },
    popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = {
        slideOutOfContainer(animationSpec = tween(300), towards = AnimatedContentTransitionScope.SlideDirection.End)
    },
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    val (navController, appState) = deepLinksConfig

    // A Context is needed only to read the scheme and host resources, so without a navController
    // the list is empty and the destination gets no deep links.
    val deepLinks = navController?.context?.run {
        deepLinkVariants(destination, getString(ResourceIds.deepLinkScheme), getString(ResourceIds.webLinkHostUrl))
    } ?: listOf()

    composable(
        route = destination.routePattern,
        arguments = destination.items,
        deepLinks = deepLinks,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition,
    ) {
        // Keyed on Unit, so it runs once when this entry's content enters composition, not on
        // every recomposition; a null appState or a null navController makes it do nothing.
        LaunchedEffect(Unit) {
            appState?.apply {
                if (!authChecked) navController?.navigateToDestinationDefaults(StartRoute.INSTANCE)
            }
        }

        content(it)
    }
}

/**
 * Inside navDeepLink the receiver is the NavDeepLinkDslBuilder, passed on as this, while
 * this@createDeepLink is the route.
 */
fun NavRoute.createDeepLink(
    hostUrl: String,
    languageCodeKey: String? = null,
    includeQuery: Boolean = false,
    includeTrailingSlash: Boolean = false
) = navDeepLink {
    buildDeepLinkPattern(hostUrl, languageCodeKey, this@createDeepLink, includeQuery, includeTrailingSlash, this)
}

// Pattern: host, optional language code, route path, optional value after "=", optional trailing slash.
private fun buildDeepLinkPattern(
    hostUrl: String,
    languageCodeKey: String?,
    route: NavRoute,
    includeQuery: Boolean,
    includeTrailingSlash: Boolean,
    deepLinkBuilder: NavDeepLinkDslBuilder
) {
    val deepLinkBuilderString = StringBuilder().apply {
        append(hostUrl)
        // The partial pattern is logged after each appended segment.
        AppLogger.debugLogger.log(toString())
        if (languageCodeKey != null) {
            append("/$languageCodeKey")
            AppLogger.debugLogger.log(toString())
        }
        // Drops the query part and any trailing slash so the optional segments that follow start
        // from a bare path.
        append("/${route.routePattern.substringBefore("?").removeSuffix("/")}")
        AppLogger.debugLogger.log(toString())
        if (includeQuery) {
            // Takes the text after the first "=" in the pattern, such as "{id}", and adds it as a
            // path segment.
            append("/${route.routePattern.substringAfter("=")}")
            AppLogger.debugLogger.log(toString())
        }
        if (includeTrailingSlash) {
            append("/")
            AppLogger.debugLogger.log(toString())
        }
    }.toString()

    // Setting uriPattern on the builder is what navDeepLink turns into the NavDeepLink.
    deepLinkBuilder.uriPattern = deepLinkBuilderString
}

fun deepLinkVariants(
    route: NavRoute,
    deepLinkScheme: String,
    webLinkHostUrl: String,
): List<NavDeepLink> {
    return listOf(
        route.createDeepLink(hostUrl = "$deepLinkScheme:/"), // Native No Value
        route.createDeepLink(hostUrl = "$deepLinkScheme:/", includeTrailingSlash = true), // Native No Value With Trailing Slash
        route.createDeepLink(hostUrl = "$deepLinkScheme:/", includeQuery = true), // Native With Value
        route.createDeepLink(hostUrl = "$deepLinkScheme:/", languageCodeKey = "{LanguageCodeKey}"), // Native With LanguageCodeKey
        route.createDeepLink(hostUrl = "$deepLinkScheme:/", languageCodeKey = "{LanguageCodeKey}", includeQuery = true), // Native With LanguageCodeKey And Value
        route.createDeepLink(hostUrl = webLinkHostUrl), // Web
        route.createDeepLink(hostUrl = webLinkHostUrl, includeTrailingSlash = true), // Web With Trailing Slash
        route.createDeepLink(hostUrl = webLinkHostUrl, includeQuery = true), // Web With Value
        route.createDeepLink(hostUrl = webLinkHostUrl, includeQuery = true, includeTrailingSlash = true), // Web With Value And Trailing Slash
        route.createDeepLink(hostUrl = webLinkHostUrl, languageCodeKey = "{LanguageCodeKey}"), // Web With LanguageCodeKey
        route.createDeepLink(hostUrl = webLinkHostUrl, languageCodeKey = "{LanguageCodeKey}", includeQuery = true), // Web With LanguageCodeKey And Value
        route.createDeepLink(hostUrl = webLinkHostUrl, languageCodeKey = "{LanguageCodeKey}", includeTrailingSlash = true), // Web With LanguageCodeKey And Trailing Slash
        route.createDeepLink(hostUrl = webLinkHostUrl, languageCodeKey = "{LanguageCodeKey}", includeQuery = true, includeTrailingSlash = true) // Web With LanguageCodeKey, Value And Trailing Slash
    )
}

/**
 * Dialog counterpart of the overloads above, using the same route pattern and arguments.
 */
fun NavGraphBuilder.dialog(
    destination: NavRoute,
    content: @Composable (NavBackStackEntry) -> Unit
) = dialog(
    route = destination.routePattern,
    arguments = destination.items,
    content = content
)

/**
 * A null entry or a null route compares unequal to the pattern, so the result is false.
 */
fun NavBackStackEntry?.isCurrentDestination(destination: NavRoute): Boolean =
    this?.destination?.route == destination.routePattern
