package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

public abstract class AppPlaceholderPreviewProvider implements PreviewParameterProvider {

    /**
     * A static nested class, so a Value can exist without a provider instance.
     */
    public abstract static class Value {
    }

}
