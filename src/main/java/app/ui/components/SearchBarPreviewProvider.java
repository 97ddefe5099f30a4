package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

/**
 * Abstract. SearchBarPreviewData is an inner class, so it needs an enclosing provider instance.
 */
abstract class SearchBarPreviewProvider implements PreviewParameterProvider {
    public abstract class SearchBarPreviewData {
        public abstract String getQuery();
    }
}
