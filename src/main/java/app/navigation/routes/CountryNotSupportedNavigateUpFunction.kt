/*
 * Zero-argument callback that pops the given NavController's back stack through
 * NavigationController.navigateUp instead of calling the controller directly.
 */
package app.navigation.routes

import androidx.navigation.NavController
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

class CountryNotSupportedNavigateUpFunction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        NavigationController.navigateUp(navController)
    }
}
