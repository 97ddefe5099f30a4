/*
 * Preview body for PrimaryButton, called once for each preview value.
 */
package app.ui.components

import androidx.compose.runtime.Composable

@Composable
internal fun PrimaryButtonPreviewContent(
    value: ButtonPreviewProvider.Value,
) {
}
