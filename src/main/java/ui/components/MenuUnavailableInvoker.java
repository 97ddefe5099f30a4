package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Restart callback that re-runs the preview composable with the captured flags.
public final class MenuUnavailableInvoker implements Function2 {
  public final int changed;

  private final PreviewValuesBase.PreviewValueSource valueSource;

  /**
   * Stores the preview value source and the int.
   */
  public MenuUnavailableInvoker(PreviewValuesBase.PreviewValueSource paramPreviewValueSource, int paramInt) {
    this.valueSource = paramPreviewValueSource;
    this.changed = paramInt;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    // Throws ClassCastException if the second argument is not an Integer. Passes the
    // captured value source and flags on every call.
    return AnnotatedTextKt.AnnotatedTextPreviewEntry(this.valueSource, this.changed, (Composer)paramObject1, ((Integer)paramObject2).intValue());
  }
}
