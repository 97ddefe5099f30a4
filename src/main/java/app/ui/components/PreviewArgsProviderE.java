/*
 * Abstract preview parameter provider with an empty static nested argument class.
 */
package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class PreviewArgsProviderE implements PreviewParameterProvider {
    public abstract static class PreviewArgE {}
}
