/*
 * An abstract PreviewParameterProvider declaring an empty inner SampleItemEntry class that is tied
 * to a provider instance.
 */
package ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

public abstract class SampleItemPreviewProvider implements PreviewParameterProvider {

    public abstract class SampleItemEntry {
    }
}
