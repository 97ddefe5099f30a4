/*
 * Provides a composable body that, when not skipped, only opens and closes a trace event and emits
 * no UI. The generic invoke unboxes the Composer and flags and calls it. SavedAddressItemPreviews
 * wraps the shared INSTANCE as lambda.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SavedAddressTextPreview implements Function2 {
  public static final SavedAddressTextPreview INSTANCE = new SavedAddressTextPreview();

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    invoke((Composer)paramObject1, ((Number)paramObject2).intValue());
    return Unit.INSTANCE;
  }

  @Composable
  public final void invoke(Composer paramComposer, int paramInt) {
    // The body is skipped when the low two flag bits equal 2 and skipping is allowed; neither
    // branch renders anything.
    if ((paramInt & 0x3) == 2 && paramComposer.getSkipping()) {
      paramComposer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventStart(1166463941, paramInt, -1, "com.example.ui.components.ComposableSingletons$SavedAddressItemKt.lambda-1.<anonymous> (SavedAddressItem.kt:32)"); 
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventEnd(); 
    } 
  }
}
