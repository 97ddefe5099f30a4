/*
 * Package-private abstract preview parameter provider with an empty inner sample type.
 */
package ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class PreviewSampleProviderD implements PreviewParameterProvider {
    public abstract class PreviewSampleD {}
}
