package ui.checkout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Holds only the index; the constructor's value argument is not stored.
 */
public final class SamplePreviewLambda implements Function2 {
   public final int index;

   public SamplePreviewLambda(SampleParamProvider.SampleValue value, int index) {
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The composer is cast directly, and changed must be a boxed Integer, or this throws.
      return PickupDetailsSectionKt.previewPickupDetailsSection((SampleParamProvider.SampleValue)null, this.index, (Composer)composer, (Integer)changed);
   }
}
