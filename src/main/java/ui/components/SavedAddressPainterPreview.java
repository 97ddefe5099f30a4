/*
 * Renders a full SavedAddressItem for preview with sample address strings, the saved address
 * drawable as painter, the button preview lambda and a do-nothing callback. The generic invoke
 * unboxes the Composer and flags and calls the composable invoke. That invoke skips when allowed,
 * or else loads the painter, fetches SavedAddressItemPreviews lambda3 and remembers the no-op.
 * SavedAddressItemPreviews wraps the shared INSTANCE as lambda4.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.resources.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class SavedAddressPainterPreview implements Function2 {
  public static final SavedAddressPainterPreview INSTANCE = new SavedAddressPainterPreview();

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
        ComposerKt.traceEventStart(-343162478, paramInt, -1, "com.example.ui.components.ComposableSingletons$SavedAddressItemKt.lambda-4.<anonymous> (SavedAddressItem.kt:92)"); 
      Painter painter = PainterResources_androidKt.painterResource(R.drawable.savedAddressIcon, paramComposer, 0);
      // lambda3 is the icon button preview, so the item receives a button that itself draws
      // lambda2's icon.
      Function2 function2 = SavedAddressItemPreviews.INSTANCE.getLambda3();
      paramComposer.startReplaceGroup(-490875258);
      Object object = paramComposer.rememberedValue();
      // The no-op is created only when the slot is empty, so every recomposition passes the same
      // callback instance.
      if (object == Composer.Companion.getEmpty()) {
        object = (Function0) () -> ignoreAction();
        paramComposer.updateRememberedValue(object);
      } 
      paramComposer.endReplaceGroup();
      SavedAddressItemKt.SavedAddressItem("Home 100-A Example Street, Example District", painter, null, "100-A Example Street, Example District, Example City, Example Province", "Unit 1 floor 12", "Next to the north buiding.", function2, (Function0)object, paramComposer, 14380038, 4);
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventEnd(); 
    } 
  }

  private static final Unit ignoreAction() {
    return Unit.INSTANCE;
  }
}
