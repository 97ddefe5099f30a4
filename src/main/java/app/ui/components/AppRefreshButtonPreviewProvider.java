package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

/**
 * Abstract, so only a concrete subclass can supply sample row values.
 */
abstract class AppRefreshButtonPreviewProvider implements PreviewParameterProvider {
    /**
     * AppRefreshButtonPreviewData is an inner class, so every instance needs an enclosing provider.
     */
    public abstract class AppRefreshButtonPreviewData {}
}
