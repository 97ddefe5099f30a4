package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

/**
 * Abstract. PreviewArgG is an inner class, so it needs an enclosing provider instance.
 */
abstract class PreviewArgsProviderG implements PreviewParameterProvider {
    public abstract class PreviewArgG {}
}
