/*
 * Declares a preview composable whose body throws NullPointerException when composed.
 */
package addresslocation

import androidx.compose.runtime.Composable

@Composable
internal fun PreviewPlaceholderContent(previewData: ChooseLocationMapPreviewProvider.PreviewData) {
  throw NullPointerException()
}
