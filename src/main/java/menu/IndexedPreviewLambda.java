/*
 * Adapts the two-argument function interface into a call to CategoryListSheetKt.invokePreview,
 * passing the preview value and index fixed at construction into every invocation.
 */
package menu;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Runs the category list preview for the stored value and index.
 */
public final class IndexedPreviewLambda implements Function2 {
   public final int index;
   private final PreviewProviderBase.PreviewValue value;

   public IndexedPreviewLambda(PreviewProviderBase.PreviewValue value, int index) {
      this.value = value;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The casts throw ClassCastException unless the caller passes a Composer and an Integer.
      return CategoryListSheetKt.invokePreview(this.value, this.index, (Composer)composer, (Integer)changed);
   }
}
