/*
 * Declares an abstract preview parameter provider with an empty nested argument type.
 */
package ui.stores;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class MapPreviewProvider implements PreviewParameterProvider {
    public abstract class MapArgument {
    }
}
