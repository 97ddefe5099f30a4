/*
 * Draws the menu category drawable as an icon for preview. The generic invoke unboxes the Composer
 * and flags and delegates to the composable invoke, which loads the painter and passes it to
 * Icon_ww6aTOc_3. MenuCategoryPreviews wraps the shared INSTANCE as lambda1.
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

final class MenuCategoryIconPreview implements Function2 {
  public static final MenuCategoryIconPreview INSTANCE = new MenuCategoryIconPreview();

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    invoke((Composer)paramObject1, ((Number)paramObject2).intValue());
    return Unit.INSTANCE;
  }

  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  public final void invoke(Composer paramComposer, int paramInt) {
    // The body is skipped only when the low two flag bits equal 2 and the composer permits
    // skipping; otherwise the painter is loaded and drawn.
    if ((paramInt & 0x3) == 2 && paramComposer.getSkipping()) {
      paramComposer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventStart(-1504123500, paramInt, -1, "com.example.ui.components.ComposableSingletons$MenuCategoryKt.lambda-1.<anonymous> (MenuCategory.kt:48)"); 
      IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.menuCategoryIcon, paramComposer, 0), null, null, 0L, paramComposer, 48, 12);
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventEnd(); 
    } 
  }
}
