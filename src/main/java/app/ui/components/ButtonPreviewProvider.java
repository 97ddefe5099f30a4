package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

public abstract class ButtonPreviewProvider implements PreviewParameterProvider {

    /**
     * An inner class, not static: each Value needs an enclosing ButtonPreviewProvider instance.
     */
    public abstract class Value {
    }

}
