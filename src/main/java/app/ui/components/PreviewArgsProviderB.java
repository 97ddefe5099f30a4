/*
 * Abstract preview parameter provider that declares an empty, non-static inner argument class.
 */
package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class PreviewArgsProviderB implements PreviewParameterProvider {
    public abstract class PreviewArgB {}
}
