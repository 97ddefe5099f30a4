package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Restart callback that re-runs the preview composable with the captured flags.
public final class InvalidAddressDialogInvoker implements Function2 {
  /**
   * Flags captured at construction and passed unchanged on every restart.
   */
  public final int changed;

  /**
   * Only the int is kept; the first argument is not stored.
   */
  public InvalidAddressDialogInvoker(BaseSourceProvider.ParameterSource paramParameterSource, int paramInt) {
    this.changed = paramInt;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    // The second argument must be an Integer, or this throws ClassCastException. A null first
    // argument is passed on every restart.
    return AddressTopAppBarKt.previewRestart(null, this.changed, (Composer)paramObject1, ((Integer)paramObject2).intValue());
  }
}
