/*
 * Abstract preview parameter provider with an empty nested argument type, StoreCartPreviewArgs.
 */
package app.checkout;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class StoreCartPreviewParams implements PreviewParameterProvider {
   public abstract static class StoreCartPreviewArgs {
   }
}
