/*
 * Wraps PaymentDetailsSectionKt.previewPaymentDetailsSection as a two-argument function; only the
 * index given to the constructor is stored and forwarded with the composer and flags.
 */
package ui.checkout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class BadgePreviewLambda implements Function2 {
   public final int index;

   public BadgePreviewLambda(BadgeParamProvider.BadgeValue value, int index) {
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      return PaymentDetailsSectionKt.previewPaymentDetailsSection((BadgeParamProvider.BadgeValue)null, this.index, (Composer)composer, (Integer)changed);
   }
}
