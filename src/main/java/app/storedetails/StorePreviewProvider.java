package app.storedetails;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class StorePreviewProvider implements PreviewParameterProvider {
   /**
    * The store that the preview of the store details shows; also the parameter type of
    * StoreDetailsLambda's constructor.
    */
   public abstract class Scope {
      public abstract app.store3.StoreDetailUiModel getStoreDetail();
   }
}
