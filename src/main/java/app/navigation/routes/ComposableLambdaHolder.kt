/*
 * Keeps a single composable lambda in an object, so every caller reuses the same lambda instance
 * instead of creating a new one.
 */
package app.navigation.routes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object ComposableLambdaHolder {
    // Empty full-size box.
    val appNavigationLambda = @Composable {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {}
    }
}
