/*
 * Draws the pickup type drawable as an icon for preview, tinted from the app theme. The generic
 * invoke unboxes the Composer and flags and calls the composable invoke.
 * PickupTypesBottomSheetPreviews wraps the shared INSTANCE as lambda1.
 */
package ui.components;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.resources.R;
import app.theme.AppTheme2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PickupTypesIconPreview implements Function2 {
  public static final PickupTypesIconPreview INSTANCE = new PickupTypesIconPreview();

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
        ComposerKt.traceEventStart(-566397924, paramInt, -1, "com.example.ui.components.ComposableSingletons$PickupTypesBottomSheetKt.lambda-1.<anonymous> (PickupTypesBottomSheet.kt:77)"); 
      // The other icon previews pass 0L as the color argument and 12 as the last argument. Here
      // the color is the theme icon tint, read through AppTheme2 with the current Composer, and
      // the last argument is 4.
      IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.pickupTypeIcon, paramComposer, 0), null, null, AppTheme2.AppDimensionsInstance.getColors(paramComposer, AppTheme2.AppThemeKey).getIconColors().getTint(), paramComposer, 48, 4);
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventEnd(); 
    } 
  }
}
