/*
 * Public abstract preview parameter provider with an empty inner argument class.
 */
package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

public abstract class PreviewArgsProviderD implements PreviewParameterProvider {
    public abstract class PreviewArgD {}
}
