package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class PreviewProviderA implements PreviewParameterProvider {

    /**
     * An inner class, not static: each Value needs an enclosing PreviewProviderA instance.
     */
    public abstract class Value {
    }

}
