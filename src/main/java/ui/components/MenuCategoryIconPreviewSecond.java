/*
 * Follows the same flow as the first menu category icon preview but draws the alternate menu
 * category drawable. MenuCategoryPreviews wraps the shared INSTANCE as lambda2, and the generic
 * invoke unboxes the Composer and flag integer before calling the composable invoke.
 */
package ui.components;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.resources.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class MenuCategoryIconPreviewSecond implements Function2 {
  public static final MenuCategoryIconPreviewSecond INSTANCE = new MenuCategoryIconPreviewSecond();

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
        ComposerKt.traceEventStart(1913765309, paramInt, -1, "com.example.ui.components.ComposableSingletons$MenuCategoryKt.lambda-2.<anonymous> (MenuCategory.kt:64)"); 
      // The painter is loaded through the current Composer, so this call has to stay inside the
      // non-skipped branch of a running composition.
      IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.menuCategoryAltIcon, paramComposer, 0), null, null, 0L, paramComposer, 48, 12);
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventEnd(); 
    } 
  }
}
