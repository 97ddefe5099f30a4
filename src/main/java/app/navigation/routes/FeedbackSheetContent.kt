/*
 * Composes the app-rating feedback sheet, but only when the remote session enables app rating.
 * Every button first navigates up through the instrumented NavigationController. After that, the
 * positive button calls the context's launch extension. The negative button instead writes the
 * country's negative-feedback form link into a URL state that OpenUrlWithCustomTabs is given.
 */
package app.navigation.routes

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

import app.feedback.FeedbackSheet
import app.resources.R
import app.review.launch
import app.brand.BrandConfiguration
import app.store3.RemoteConfigUiModel
import app.ui.foundation.OpenUrlWithCustomTabs
import app.util.isTrue

import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

internal class FeedbackSheetContent(
    private val navController: NavHostController,
    private val context: Context,
    private val countryState: State<BrandConfiguration>,
    private val sessionState: State<RemoteConfigUiModel?>,
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope, backStackEntry: NavBackStackEntry) {
        val session = sessionState.value
        // When no session is loaded, the safe call yields null instead of throwing.
        val showFeedbackSheet = (session?.isAppRatingEnabled).isTrue()
        // This state is remembered and passed to OpenUrlWithCustomTabs outside the if, so it is
        // composed whether or not the sheet shows.
        val urlGetter = remember { mutableStateOf<String?>(null) }
        OpenUrlWithCustomTabs(url = urlGetter)

        if (showFeedbackSheet) {
            val icon = painterResource(id = R.drawable.feedback_sheet_image)
            val onNavigateUp: () -> Unit = remember(navController) {
                NavigateUpAdapter(navController)
            }
            // Unlike onNavigateUp, this lambda and onUpdate are not remembered, so new ones are
            // created on each recomposition.
            val onDismiss = {
                navigateUpThenDismiss(navController, context)
            }
            val onUpdate = {
                navigateUpAndUpdateState(navController, urlGetter, countryState)
            }

            FeedbackSheet(
                onClickClose = onNavigateUp,
                onClickPositive = onDismiss,
                onClickNegative = onUpdate,
                icon = icon,
            )
        }
    }

    private fun navigateUpThenDismiss(
        navController: NavHostController,
        context: Context,
    ) {
        NavigationController.navigateUp(navController)
        context.launch()
    }

    /**
     * The method navigates up first and only then sets the URL, so the form link is written after
     * the up navigation has been requested.
     */
    private fun navigateUpAndUpdateState(
        navController: NavHostController,
        urlGetter: MutableState<String?>,
        countryState: State<BrandConfiguration>,
    ) {
        NavigationController.navigateUp(navController)
        urlGetter.value = countryState.value.links.negativeFeedbackForm
    }
}
