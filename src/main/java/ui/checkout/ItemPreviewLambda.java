/*
 * Turns the two-argument function interface into a call to
 * CurbsidePickupDetailsSectionKt.previewCurbsidePickupDetailsSection with the stored value and
 * index.
 */
package ui.checkout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Keeps the value passed to the constructor and the index.
 */
public final class ItemPreviewLambda implements Function2 {
   public final int index;
   private final ItemParamProvider.ItemValue value;

   public ItemPreviewLambda(ItemParamProvider.ItemValue value, int index) {
      this.value = value;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Composer and flag are cast unchecked; wrong types throw ClassCastException.
      return CurbsidePickupDetailsSectionKt.previewCurbsidePickupDetailsSection(this.value, this.index, (Composer)composer, (Integer)changed);
   }
}
