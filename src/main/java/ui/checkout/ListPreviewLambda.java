package ui.checkout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Keeps only the index for the cart item preview; the value argument is not stored.
 */
public final class ListPreviewLambda implements Function2 {
   public final int index;

   public ListPreviewLambda(DataParamProvider.DataValue value, int index) {
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // changed must be a boxed Integer, or the cast throws ClassCastException.
      return CheckoutScreenKt.renderCartItem((DataParamProvider.DataValue)null, this.index, (Composer)composer, (Integer)changed);
   }
}
