package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class ToastPreviewProvider implements PreviewParameterProvider {

    /**
     * An inner class, not static: each ToastPreviewData needs an enclosing ToastPreviewProvider instance.
     */
    public abstract class ToastPreviewData {
        public abstract void preview();
    }

}
