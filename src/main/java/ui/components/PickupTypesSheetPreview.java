/*
 * Renders the pickup types bottom sheet for preview with three fixed option labels, 0 as the
 * second argument and do-nothing callbacks. The generic invoke unboxes the Composer and flags and
 * calls the composable invoke. That invoke skips when allowed, or else builds the list, remembers
 * an index callback and a plain callback in separate replace groups, and calls
 * PickupTypesSheet.PickupTypesBottomSheet. PickupTypesBottomSheetPreviews wraps the shared
 * INSTANCE as lambda2.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final class PickupTypesSheetPreview implements Function2 {
  public static final PickupTypesSheetPreview INSTANCE = new PickupTypesSheetPreview();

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
        ComposerKt.traceEventStart(-1389904028, paramInt, -1, "com.example.ui.components.ComposableSingletons$PickupTypesBottomSheetKt.lambda-2.<anonymous> (PickupTypesBottomSheet.kt:137)"); 
      // The list is rebuilt on every non-skipped pass; only the two callbacks are remembered.
      List<String> list = CollectionsKt.q(new String[] { "Take out counter", "Carbside", "Drive-Thru" });
      paramComposer.startReplaceGroup(949179149);
      Object object1 = paramComposer.rememberedValue();
      Composer.Companion companion = Composer.Companion;
      if (object1 == companion.getEmpty()) {
        // The Function1 argument is cast to int and then discarded, so an argument that is not an
        // Integer throws ClassCastException.
        object1 = (Function1) index -> ignoreIndexAction((int) index);
        paramComposer.updateRememberedValue(object1);
      } 
      paramComposer.endReplaceGroup();
      // A second group with its own key keeps this callback in a slot apart from the index
      // callback.
      paramComposer.startReplaceGroup(949180141);
      Object object2 = paramComposer.rememberedValue();
      if (object2 == companion.getEmpty()) {
        object2 = (Function0) () -> ignoreAction();
        paramComposer.updateRememberedValue(object2);
      } 
      Function0 function0 = (Function0)object2;
      paramComposer.endReplaceGroup();
      PickupTypesSheet.PickupTypesBottomSheet(list, 0, (Function1)object1, function0, null, paramComposer, 3510, 16);
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventEnd(); 
    } 
  }

  private static final Unit ignoreIndexAction(int index) {
    return Unit.INSTANCE;
  }

  private static final Unit ignoreAction() {
    return Unit.INSTANCE;
  }
}
