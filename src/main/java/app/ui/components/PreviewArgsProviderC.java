/*
 * Abstract preview parameter provider with an empty inner abstract argument class.
 */
package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class PreviewArgsProviderC implements PreviewParameterProvider {
    public abstract class PreviewArgC {}
}
