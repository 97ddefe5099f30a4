package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

public abstract class AppPlaceholderPreviewProvider implements PreviewParameterProvider {

    /**
     * A static nested class, so the params can exist without a provider instance.
     */
    public abstract static class PreviewPlaceholderParams {
        public abstract String getDescription();

        public abstract String getButtonText();

        public abstract String getTitle();
    }

}
