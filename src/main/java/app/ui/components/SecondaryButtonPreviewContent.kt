/*
 * Preview body for SecondaryButton, called once for each preview value.
 */
package app.ui.components

import androidx.compose.runtime.Composable

@Composable
internal fun SecondaryButtonPreviewContent(
    value: ButtonPreviewProvider.Value,
) {
}
