package ui.checkout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Keeps the value argument and the index for the cart item preview.
 */
public final class ListPreviewLambda implements Function2 {
   public final int index;
   private final DataParamProvider.DataValue value;

   public ListPreviewLambda(DataParamProvider.DataValue value, int index) {
      this.value = value;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // changed must be a boxed Integer, or the cast throws ClassCastException.
      return CheckoutScreenKt.renderCartItem(this.value, this.index, (Composer)composer, (Integer)changed);
   }
}
