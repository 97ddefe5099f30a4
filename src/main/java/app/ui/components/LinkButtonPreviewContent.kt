/*
 * Preview body for LinkButton, called once for each sample values object.
 */
package app.ui.components

import androidx.compose.runtime.Composable

@Composable
internal fun LinkButtonPreviewContent(
    values: SampleHeaderProvider.Values,
) {
}
