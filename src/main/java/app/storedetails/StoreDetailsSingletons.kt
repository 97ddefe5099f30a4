/*
 * Holds a single shared composable lambda with a d_2 receiver, which shows a primary circular
 * progress indicator that fills all available space.
 */
package app.storedetails

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.AppPrimaryCircularProgressIndicator
import Ib.d_2

private object StoreDetailsSingletons {
    val progressIndicatorLambda: @Composable (d_2.() -> Unit) = {
        AppPrimaryCircularProgressIndicator(modifier = Modifier.fillMaxSize())
    }
}
