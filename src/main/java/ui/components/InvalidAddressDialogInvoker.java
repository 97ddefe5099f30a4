package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Restart callback that re-runs the preview composable with the captured flags.
public final class InvalidAddressDialogInvoker implements Function2 {
  /**
   * Flags captured at construction and passed unchanged on every restart.
   */
  public final int changed;

  private final BaseSourceProvider.ParameterSource source;

  /**
   * Stores the parameter source and the int.
   */
  public InvalidAddressDialogInvoker(BaseSourceProvider.ParameterSource paramParameterSource, int paramInt) {
    this.source = paramParameterSource;
    this.changed = paramInt;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    // The second argument must be an Integer, or this throws ClassCastException. The captured
    // source is passed first on every restart.
    return AddressTopAppBarKt.previewRestart(this.source, this.changed, (Composer)paramObject1, ((Integer)paramObject2).intValue());
  }
}
