/*
 * Renders the menu unavailable section for preview with false, a null argument and a do-nothing
 * callback. The generic invoke casts its arguments to a Composer and Number and forwards to the
 * composable invoke, which skips when allowed or else remembers the no-op and calls
 * MenuUnavailableSectionKt.MenuUnavailableSection. MenuUnavailablePreviews wraps the shared
 * INSTANCE.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class MenuUnavailablePreview implements Function2 {
  public static final MenuUnavailablePreview INSTANCE = new MenuUnavailablePreview();

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    invoke((Composer)paramObject1, ((Number)paramObject2).intValue());
    return Unit.INSTANCE;
  }

  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  public final void invoke(Composer paramComposer, int paramInt) {
    if ((paramInt & 0x3) == 2 && paramComposer.getSkipping()) {
      paramComposer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventStart(-65112470, paramInt, -1, "com.example.ui.components.ComposableSingletons$MenuUnavailableSectionKt.lambda-1.<anonymous> (MenuUnavailableSection.kt:62)"); 
      paramComposer.startReplaceGroup(1817882895);
      Object object = paramComposer.rememberedValue();
      // On first composition the slot is empty, so ignoreAction is wrapped once and stored; later
      // recompositions reuse it, so the section sees the same callback instance.
      if (object == Composer.Companion.getEmpty()) {
        object = (Function0) () -> ignoreAction();
        paramComposer.updateRememberedValue(object);
      } 
      paramComposer.endReplaceGroup();
      MenuUnavailableSectionKt.MenuUnavailableSection(false, null, (Function0)object, paramComposer, 390, 2);
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventEnd(); 
    } 
  }

  private static final Unit ignoreAction() {
    return Unit.INSTANCE;
  }
}
