/*
 * Adapts the two-argument function interface into a call to
 * PickupDetailsSectionKt.previewPickupDetailsSection, forwarding the stored value and index with
 * the composer and change flags.
 */
package ui.checkout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Holds the constructor's value argument and the index.
 */
public final class SamplePreviewLambda implements Function2 {
   public final int index;
   private final SampleParamProvider.SampleValue value;

   public SamplePreviewLambda(SampleParamProvider.SampleValue value, int index) {
      this.value = value;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Wrong argument types fail the casts with ClassCastException.
      return PickupDetailsSectionKt.previewPickupDetailsSection(this.value, this.index, (Composer)composer, (Integer)changed);
   }
}
