/*
 * A package-private abstract PreviewParameterProvider with no members of its own; subclasses
 * supply the preview values.
 */
package ecommerce.menu.store;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class StoreMenuPreviewParameterProvider implements PreviewParameterProvider {
}
