package app.storedetails;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class StorePreviewProvider implements PreviewParameterProvider {
   /**
    * Scope is empty. It only serves as the parameter type of StoreDetailsLambda's constructor.
    */
   public abstract class Scope {
   }
}
