/*
 * Adapts a generic two-argument call into a call to previewStoreDetailsScreen, adding the scope
 * and changed value fixed at construction.
 */
package app.storedetails;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class StoreDetailsLambda implements Function2 {
   public final int changedBits;
   private final StorePreviewProvider.Scope scope;

   /**
    * scope is stored. invoke passes it, plus the captured changed bits.
    */
   public StoreDetailsLambda(final StorePreviewProvider.Scope scope, final int changed) {
      this.scope = scope;
      this.changedBits = changed;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // The first argument must be a Composer and the second an Integer, or the casts throw
      // ClassCastException.
      return StoreDetailsScreenKt.previewStoreDetailsScreen(this.scope, this.changedBits, (Composer)composer, (Integer)changed);
   }
}
