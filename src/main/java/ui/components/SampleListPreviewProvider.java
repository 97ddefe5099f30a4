/*
 * A package-private abstract PreviewParameterProvider declaring an empty inner SampleListItem
 * class.
 */
package ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class SampleListPreviewProvider implements PreviewParameterProvider {

    public abstract class SampleListItem {
    }
}
