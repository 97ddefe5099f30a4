/*
 * Function2 adapter that binds a preview parameter and an index, then forwards them with the
 * composer and change flags to HomeScreenKt.homeScreenPreview.
 */
package ui.home;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PreviewWrapper implements Function2 {
   public final int index;
   private final HomePreviewProvider.PreviewParameter previewParameter;

   public PreviewWrapper(HomePreviewProvider.PreviewParameter previewParameter,
      int index) {
      this.previewParameter = previewParameter;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Casting changed to Integer throws ClassCastException if another boxed type arrives.
      return HomeScreenKt.homeScreenPreview(this.previewParameter, this.index, (Composer)composer, (Integer)changed);
   }
}
