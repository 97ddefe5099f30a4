/*
 * Turns the instrumented navigateUp call on one controller into a () -> Unit, which
 * FeedbackSheetContent remembers as its close handler.
 */
package app.navigation.routes

import androidx.navigation.NavHostController

import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

class NavigateUpAdapter(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        NavigationController.navigateUp(navController)
    }
}
