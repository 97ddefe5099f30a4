package app.storedetails;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class StoreDetailsLambda implements Function2 {
   public final int changedBits;

   /**
    * scope is never stored. invoke passes null in its place, plus the captured changed bits.
    */
   public StoreDetailsLambda(final StorePreviewProvider.Scope scope, final int changed) {
      this.changedBits = changed;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      return StoreDetailsScreenKt.previewStoreDetailsScreen(null, this.changedBits, (Composer)composer, (Integer)changed);
   }
}
