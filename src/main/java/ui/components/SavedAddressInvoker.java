package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Restart callback that re-runs the preview composable with the captured flags.
public final class SavedAddressInvoker implements Function2 {
  public final int changed;

  private final SampleDataPreviewProvider.SampleDataItem item;

  /**
   * Stores the sample data item and the int.
   */
  public SavedAddressInvoker(SampleDataPreviewProvider.SampleDataItem paramSampleDataItem, int paramInt) {
    this.item = paramSampleDataItem;
    this.changed = paramInt;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    // Throws ClassCastException if the second argument is not an Integer. Passes the
    // captured item and flags on every call.
    return ProductCardKt.previewVerticalProductCard(this.item, this.changed, (Composer)paramObject1, ((Integer)paramObject2).intValue());
  }
}
