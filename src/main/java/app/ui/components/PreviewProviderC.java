package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class PreviewProviderC implements PreviewParameterProvider {

    /**
     * An inner class, not static: each Value needs an enclosing PreviewProviderC instance.
     */
    public abstract class Value {
    }

}
