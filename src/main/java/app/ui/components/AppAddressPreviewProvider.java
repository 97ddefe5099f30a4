package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

/**
 * Abstract. AppAddressPreviewParameter is an inner class, so it needs an enclosing provider instance.
 */
abstract class AppAddressPreviewProvider implements PreviewParameterProvider {
    public abstract class AppAddressPreviewParameter {
        public abstract String getTitle();

        public abstract String getAddress();

        public abstract String getSubtitle();
    }
}
