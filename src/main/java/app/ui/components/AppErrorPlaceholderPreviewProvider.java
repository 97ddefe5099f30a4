package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class AppErrorPlaceholderPreviewProvider implements PreviewParameterProvider {

    /**
     * An inner class, not static: each Value needs an enclosing AppErrorPlaceholderPreviewProvider instance.
     */
    public abstract class Value {
    }
}
