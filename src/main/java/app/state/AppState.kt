/*
 * Keeps the auth status in a MutableStateFlow exposed read-only, so only updateAuthStatus changes
 * it while readers observe it as a StateFlow. Dialog and screen requests become
 * navigateToDestination calls on the NavController the state was built with.
 * rememberRensavelAppState keeps one instance per NavController across recompositions.
 */
package app.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.navigation.routes.AppSettingsRoute
import app.navigation.routes.BrivoNorRoute
import app.navigation.routes.WaitingForLocationRoute
import app.navigation.routes.navigateToDestination
import app.resources.R
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.FulfillmentMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * App-wide state shared by the graphs: the auth status, whether the start screen has checked it,
 * and the app-level dialogs opened through the same NavController.
 */
@Stable
class AppState(initialAuthStatus: AuthStatus, private val navController: NavController) {
    private val mAuthStatus = MutableStateFlow(initialAuthStatus)
    val authStatus: StateFlow<AuthStatus> = mAuthStatus.asStateFlow()

    /**
     * A plain var, not snapshot state, so setting it triggers no recomposition; readers see the
     * new value only on their next read.
     */
    var authChecked: Boolean = false
        private set

    fun updateAuthStatus(authStatus: AuthStatus) {
        mAuthStatus.value = authStatus
    }

    fun setAuthChecked(authChecked: Boolean) {
        this.authChecked = authChecked
    }

    fun showAppSettingsDialog() {
        navController.navigateToDestination(AppSettingsRoute.INSTANCE)
    }

    fun navigateToFulfillment() {
        navController.navigateToDestination(BrivoNorRoute.withRequestNavigateUp())
    }

    /**
     * The style the maps draw with, from the app's settings.
     */
    fun getMapStyleUrl(): String = navController.context.getString(R.string.map_style_url)

    fun showWaitingForLocation(fulfillmentMethod: FulfillmentMethod?) {
        navController.navigateToDestination(WaitingForLocationRoute.withFulfillmentMethod(fulfillmentMethod))
    }
}

/**
 * Keyed on navController alone: a changed initialAuthStatus is ignored until a different
 * controller creates a new instance, whose status then starts from that value.
 */
@Composable
fun rememberRensavelAppState(initialAuthStatus: AuthStatus, navController: NavController): AppState =
    remember(navController) { AppState(initialAuthStatus, navController) }
