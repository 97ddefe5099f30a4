package ui.checkout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Keeps only the index; the value passed to the constructor is not stored.
 */
public final class ItemPreviewLambda implements Function2 {
   public final int index;

   public ItemPreviewLambda(ItemParamProvider.ItemValue value, int index) {
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The composer is cast directly, and changed must be a boxed Integer, or the call throws.
      return CurbsidePickupDetailsSectionKt.previewCurbsidePickupDetailsSection((ItemParamProvider.ItemValue)null, this.index, (Composer)composer, (Integer)changed);
   }
}
