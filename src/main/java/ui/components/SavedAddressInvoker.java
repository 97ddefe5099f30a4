package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Restart callback that re-runs the preview composable with the captured flags.
public final class SavedAddressInvoker implements Function2 {
  public final int changed;

  /**
   * Only the int is stored; the first argument is not kept.
   */
  public SavedAddressInvoker(SampleDataPreviewProvider.SampleDataItem paramSampleDataItem, int paramInt) {
    this.changed = paramInt;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    // Throws ClassCastException if the second argument is not an Integer. Passes null and the
    // captured flags on every call.
    return ProductCardKt.previewVerticalProductCard(null, this.changed, (Composer)paramObject1, ((Integer)paramObject2).intValue());
  }
}
