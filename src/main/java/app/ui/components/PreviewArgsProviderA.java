package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

/**
 * Abstract. PreviewArgA is an inner class, so it needs an enclosing provider instance.
 */
abstract class PreviewArgsProviderA implements PreviewParameterProvider {
    public abstract class PreviewArgA {}
}
