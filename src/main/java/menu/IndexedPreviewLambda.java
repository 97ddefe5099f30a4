package menu;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Runs the category list preview for the stored index; the constructor's value argument is not
 * kept.
 */
public final class IndexedPreviewLambda implements Function2 {
   public final int index;

   public IndexedPreviewLambda(PreviewProviderBase.PreviewValue value, int index) {
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // changed must be a boxed Integer, or the cast throws ClassCastException.
      return CategoryListSheetKt.invokePreview((PreviewProviderBase.PreviewValue)null, this.index, (Composer)composer, (Integer)changed);
   }
}
