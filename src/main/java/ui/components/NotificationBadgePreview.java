/*
 * Renders NotificationBadge for preview with a null first argument. The generic invoke unboxes the
 * Composer and flags and calls the composable invoke, and NotificationBadgePreviews wraps the
 * shared INSTANCE.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class NotificationBadgePreview implements Function2 {
  public static final NotificationBadgePreview INSTANCE = new NotificationBadgePreview();

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    invoke((Composer)paramObject1, ((Number)paramObject2).intValue());
    return Unit.INSTANCE;
  }

  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  public final void invoke(Composer paramComposer, int paramInt) {
    // The badge is skipped only when the low two flag bits equal 2 and skipping is allowed; for
    // example, flags 0 always draw it.
    if ((paramInt & 0x3) == 2 && paramComposer.getSkipping()) {
      paramComposer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventStart(-1448318026, paramInt, -1, "com.example.ui.components.ComposableSingletons$NotificationBadgeKt.lambda-1.<anonymous> (NotificationBadge.kt:35)"); 
      NotificationBadgeKt.NotificationBadge(null, paramComposer, 0, 1);
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventEnd(); 
    } 
  }
}
