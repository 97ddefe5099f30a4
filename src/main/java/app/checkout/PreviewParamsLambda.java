package app.checkout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Re-runs the preview with the captured change flags; the preview argument is not kept.
public final class PreviewParamsLambda implements Function2 {
   public final int changed;

   /**
    * args is accepted but dropped.
    */
   public PreviewParamsLambda(final OrderPreviewParams.OrderPreviewArgs args, final int changed) {
      this.changed = changed;
   }

   @Override
   public final Object invoke(final Object composer, final Object flags) {
      // flags must be an Integer or the cast throws.
      return GuestRequiredInformationSectionKt.showPreview(null, this.changed, (Composer)composer, (Integer)flags);
   }
}
