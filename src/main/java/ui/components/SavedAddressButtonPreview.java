/*
 * Renders an icon button for preview whose click does nothing and whose content is
 * SavedAddressItemPreviews lambda2, the saved address icon preview. The generic invoke unboxes the
 * Composer and flags and calls the composable invoke. SavedAddressItemPreviews wraps the shared
 * INSTANCE as lambda3, which SavedAddressPainterPreview passes into SavedAddressItem.
 */
package ui.components;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class SavedAddressButtonPreview implements Function2 {
  public static final SavedAddressButtonPreview INSTANCE = new SavedAddressButtonPreview();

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
        ComposerKt.traceEventStart(58000319, paramInt, -1, "com.example.ui.components.ComposableSingletons$SavedAddressItemKt.lambda-3.<anonymous> (SavedAddressItem.kt:99)"); 
      paramComposer.startReplaceGroup(-1998434747);
      Object object = paramComposer.rememberedValue();
      // The no-op click handler is created only when the slot is empty and is reused afterwards,
      // so IconButton gets the same callback on every recomposition.
      if (object == Composer.Companion.getEmpty()) {
        object = (Function0) () -> ignoreAction();
        paramComposer.updateRememberedValue(object);
      } 
      paramComposer.endReplaceGroup();
      // The content comes from another preview lambda, so a change to SavedAddressIconPreview also
      // changes what this button shows.
      IconButtonKt.IconButton((Function0)object, null, false, null, null, SavedAddressItemPreviews.INSTANCE.getLambda2(), paramComposer, 196614, 30);
      if (ComposerKt.isTraceInProgress())
        ComposerKt.traceEventEnd(); 
    } 
  }

  private static final Unit ignoreAction() {
    return Unit.INSTANCE;
  }
}
