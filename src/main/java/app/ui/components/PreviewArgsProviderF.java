/*
 * Abstract preview parameter provider holding an empty inner argument class, PreviewArgF.
 */
package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class PreviewArgsProviderF implements PreviewParameterProvider {
    public abstract class PreviewArgF {}
}
