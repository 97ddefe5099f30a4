/*
 * Wraps an IconButton whose content is the shared CheckoutSingletons.iconComposable and sends its
 * clicks to onClick.
 */
package ui.checkout

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun IconButtonContent(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        content = CheckoutSingletons.iconComposable,
    )
}
