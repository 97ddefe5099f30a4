/*
 * Renders the app-settings dialog as a composable navigation destination and returns the user's
 * choice by navigating up with a Polarity result. Confirming first opens the system app settings
 * through the context and then navigates up with Positive. Dismissing navigates up with Negative.
 */
package app.navigation.routes

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.store3.Polarity
import app.util.openAppSettings
import dialog.AppSettingsDialog
import app.state3.NavRoute

internal class AppSettingsDialogContent(
    private val context: Context,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        AppSettingsDialog(
            onConfirm = {
                context.openAppSettings()
                navigateBackWithPolarity(navController, Polarity.Positive)
            },
            onDismiss = {
                navigateBackWithPolarity(navController, Polarity.Negative)
            },
        )
    }

    private fun navigateBackWithPolarity(
        navController: NavController,
        polarity: Polarity,
    ) {
        // The result travels on the up route under a fixed string key, so whatever reads it has to
        // use exactly the same key.
        navController.navigateTo(
            NavRoute
                .UpRoute()
                .putParam("AppSettingsDialogResultParcelableKey", polarity),
        )
    }
}
