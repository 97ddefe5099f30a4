package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class PreviewProviderD implements PreviewParameterProvider {

    /**
     * An inner class, not static: each Value needs an enclosing PreviewProviderD instance.
     */
    public abstract class Value {
    }
}
