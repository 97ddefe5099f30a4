/*
 * Declares an empty abstract inner Scope class inside an abstract PreviewParameterProvider.
 */
package app.auth.guest;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class AuthPreviewProvider implements PreviewParameterProvider {
   public abstract class Scope {
   }
}
