/*
 * Shows the invalid fulfillment address dialog for preview, wired to two callbacks that do
 * nothing. The generic invoke unpacks the Composer and flags and calls the composable invoke,
 * which skips when allowed or else remembers each no-op in its own replace group and hands both to
 * InvalidFulfillmentAddressDialog. InvalidFulfillmentAddressDialogPreviews wraps the shared
 * INSTANCE under the same key this body traces with.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class InvalidFulfillmentAddressDialogPreview implements Function2 {
  public static final InvalidFulfillmentAddressDialogPreview INSTANCE = new InvalidFulfillmentAddressDialogPreview();

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    // The casts throw ClassCastException unless the arguments are a Composer and a Number; only
    // the Number's intValue is used.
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
        ComposerKt.traceEventStart(1132091158, paramInt, -1, "com.example.ui.components.ComposableSingletons$InvalidFulfillmentAddressDialogKt.lambda-1.<anonymous> (InvalidFulfillmentAddressDialog.kt:31)"); 
      paramComposer.startReplaceGroup(685852138);
      Object object = paramComposer.rememberedValue();
      Composer.Companion companion = Composer.Companion;
      // An empty slot means first composition, so the no-op is built once and the same instance is
      // reused on every recomposition.
      if (object == companion.getEmpty()) {
        object = (Function0) () -> ignoreFirstAction();
        paramComposer.updateRememberedValue(object);
      } 
      paramComposer.endReplaceGroup();
      // A second group with its own key keeps this remembered callback in a slot apart from the
      // first one.
      paramComposer.startReplaceGroup(685853034);
      Object object1 = paramComposer.rememberedValue();
      if (object1 == companion.getEmpty()) {
        object1 = (Function0) () -> ignoreSecondAction();
        paramComposer.updateRememberedValue(object1);
      } 
      Function0 function0 = (Function0)object1;
      paramComposer.endReplaceGroup();
      InvalidFulfillmentAddressDialogKt.InvalidFulfillmentAddressDialog((Function0)object, function0, paramComposer, 54);
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventEnd(); 
    } 
  }

  private static final Unit ignoreFirstAction() {
    return Unit.INSTANCE;
  }

  private static final Unit ignoreSecondAction() {
    return Unit.INSTANCE;
  }
}
