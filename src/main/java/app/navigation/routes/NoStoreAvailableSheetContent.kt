/*
 * Hosts NoStoreAvailableSheet in a ColumnScope destination; its dismiss action navigates up
 * through NavigationController.navigateUp. Neither the column scope nor the back-stack entry is
 * read.
 */
package app.navigation.routes

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import feature.home.ui.NoStoreAvailableSheet

class NoStoreAvailableSheetContent(private val navController: NavController) {
    @Composable
    operator fun invoke(columnScope: ColumnScope, backStackEntry: NavBackStackEntry) {
        NoStoreAvailableSheet(
            onClickDismiss = {
                NavigationController.navigateUp(navController)
            }
        )
    }
}
