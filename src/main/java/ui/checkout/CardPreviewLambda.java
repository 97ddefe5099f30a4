/*
 * Adapts the two-argument function interface into DeliveryDetailsSectionKt.previewDeliveryDetails,
 * passing the stored value and index along with the composer and change flags.
 */
package ui.checkout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Keeps the value argument and the index for the delivery details preview.
 */
public final class CardPreviewLambda implements Function2 {
   public final int index;
   private final CardParamProvider.CardValue value;

   public CardPreviewLambda(CardParamProvider.CardValue value, int index) {
      this.value = value;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // A composer that is not a Composer, or a flag that is not an Integer, fails the cast.
      return DeliveryDetailsSectionKt.previewDeliveryDetails(this.value, this.index, (Composer)composer, (Integer)changed);
   }
}
