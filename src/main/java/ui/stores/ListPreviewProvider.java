package ui.stores;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class ListPreviewProvider implements PreviewParameterProvider {
    /**
     * Inner (non-static) class: an instance needs an enclosing ListPreviewProvider.
     */
    public abstract class ListArgument {
    }
}
