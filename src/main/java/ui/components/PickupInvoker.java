package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Restart callback that re-runs the preview composable with the captured flags.
public final class PickupInvoker implements Function2 {
  public final int changed;

  private final PreviewSourceBase.PreviewSourceValues values;

  /**
   * Stores the preview source values and the int.
   */
  public PickupInvoker(PreviewSourceBase.PreviewSourceValues paramPreviewSourceValues, int paramInt) {
    this.values = paramPreviewSourceValues;
    this.changed = paramInt;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    // The second argument must be an Integer, or this throws ClassCastException. The captured
    // values are passed first on every call.
    return ProductListItemKt.previewProductListItemEntry(this.values, this.changed, (Composer)paramObject1, ((Integer)paramObject2).intValue());
  }
}
