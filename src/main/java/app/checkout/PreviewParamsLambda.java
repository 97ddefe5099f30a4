package app.checkout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Re-runs the preview with the captured preview argument and change flags.
public final class PreviewParamsLambda implements Function2 {
   public final int changed;
   private final OrderPreviewParams.OrderPreviewArgs args;

   /**
    * args is stored and passed to the preview.
    */
   public PreviewParamsLambda(final OrderPreviewParams.OrderPreviewArgs args, final int changed) {
      this.args = args;
      this.changed = changed;
   }

   @Override
   public final Object invoke(final Object composer, final Object flags) {
      // flags must be an Integer or the cast throws.
      return GuestRequiredInformationSectionKt.showPreview(this.args, this.changed, (Composer)composer, (Integer)flags);
   }
}
