/*
 * Holds one composable lambda that takes a Modifier and draws nothing.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ProductCardSingletons {
    internal val lambda_1: @Composable (Modifier) -> Unit = { }
}
