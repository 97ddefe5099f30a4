/*
 * Holds a composable that draws StoreOutsideDeliveryRadiusDialog with a sample store name and a
 * dismiss callback that does nothing.
 */
package ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

private object StoreOutsideDeliveryRadiusDialogSingletons {
    val composableLambda: @Composable () -> Unit =
        @Composable {
            // The full-size box pins the dialog to the top-start corner.
            androidx.compose.foundation.layout.Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                StoreOutsideDeliveryRadiusDialog(
                    storeName = "Store Name",
                    onDismiss = {},
                )
            }
        }
}
