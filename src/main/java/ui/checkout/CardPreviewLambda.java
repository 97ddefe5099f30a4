package ui.checkout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Keeps only the index for the delivery details preview; the value argument is not stored.
 */
public final class CardPreviewLambda implements Function2 {
   public final int index;

   public CardPreviewLambda(CardParamProvider.CardValue value, int index) {
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // changed must be a boxed Integer, or the cast throws ClassCastException.
      return DeliveryDetailsSectionKt.previewDeliveryDetails((CardParamProvider.CardValue)null, this.index, (Composer)composer, (Integer)changed);
   }
}
