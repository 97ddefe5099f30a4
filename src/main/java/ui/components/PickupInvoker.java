package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Restart callback that re-runs the preview composable with the captured flags.
public final class PickupInvoker implements Function2 {
  public final int changed;

  /**
   * Only the int is stored; the first argument is not kept.
   */
  public PickupInvoker(PreviewSourceBase.PreviewSourceValues paramPreviewSourceValues, int paramInt) {
    this.changed = paramInt;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    // The second argument must be an Integer, or this throws ClassCastException. A null first
    // argument is passed on every call.
    return ProductListItemKt.previewProductListItemEntry(null, this.changed, (Composer)paramObject1, ((Integer)paramObject2).intValue());
  }
}
