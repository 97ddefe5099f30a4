/*
 * Function0 adapter for a NavHostController; calling it runs New Relic's
 * NavigationController.navigateUp on that controller.
 */
package app.checkout.nav

import androidx.navigation.NavHostController
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

internal class NavigateUpActionZ(private val receiver: NavHostController): Function0<Unit> {
    fun navigateUp() { NavigationController.navigateUp( receiver) }
    override fun invoke() {
        navigateUp()
    }
}
