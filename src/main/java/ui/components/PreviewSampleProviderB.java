/*
 * Abstract preview parameter provider with an empty inner sample type.
 */
package ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

public abstract class PreviewSampleProviderB implements PreviewParameterProvider {
    public abstract class PreviewSampleB {}
}
