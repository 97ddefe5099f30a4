/*
 * Compose content that shows the notification details content for a hard-coded promo notification,
 * with share, delete and back callbacks that do nothing. Each callback is created once and kept in
 * the composer's remembered slots, each inside its own replace group, so later recompositions
 * reuse the same objects. The three private helpers are the callback bodies and only return Unit.
 */
package app.notificationdetails;

import app.store3.NotificationType;
import app.store3.NotificationUiModel;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.time.LocalDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class Lambda3Composable implements Function2 {
   public static final Lambda3Composable INSTANCE = new Lambda3Composable();

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }

   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   @Composable
   public final void invoke(Composer $composer, int $changed) {
      // Skip recomposition when the inputs are unchanged
      if ((($changed & 3) != 2 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1380725758, $changed, -1, "com.rensavel.ui.notificationdetails.ComposableSingletons$NotificationDetailsScreenKt.lambda-3.<anonymous> (NotificationDetailsScreen.kt:250)");
         }

         // Every field is a literal, so each run of this block builds a new notification carrying
         // the same fixed values.
         NotificationUiModel notification = new NotificationUiModel("1", "https://drive.google.com/file/d/EXAMPLE_FILE_ID/preview", "Welcome Gift: Free 1-pc. Chickenjoy Solo", "Valid until 30 Nov 2023", "30 Nov 2023", LocalDateTime.of(2024, 2, 26, 15, 30, 45), NotificationType.PROMO, false, 128, null);
         // No-op callbacks, remembered across recompositions
         $composer.startReplaceGroup(-136723567);
         Object onShareValue = $composer.rememberedValue();
         // The Empty sentinel is fetched once here and reused for all three remembered-value
         // checks below.
         Composer.Companion companion = Composer.Companion;
         // The composer hands back Empty only when nothing is stored in this slot yet, so the
         // callback is created and stored on the first pass alone.
         if (onShareValue == companion.getEmpty()) {
            onShareValue = (Function0) () -> emptyShareAction();
            $composer.updateRememberedValue(onShareValue);
         }
         Function0 onShare = (Function0) onShareValue;
         $composer.endReplaceGroup();
         // A distinct group key per callback keeps the three remembered slots apart; reusing a key
         // would mix up their stored values.
         $composer.startReplaceGroup(-136722415);
         Object onDeleteValue = $composer.rememberedValue();
         if (onDeleteValue == companion.getEmpty()) {
            onDeleteValue = (Function0) () -> emptyDeleteAction();
            $composer.updateRememberedValue(onDeleteValue);
         }
         Function0 onDelete = (Function0) onDeleteValue;
         $composer.endReplaceGroup();
         $composer.startReplaceGroup(-136721263);
         // Same remember pattern as above: a stored back callback, if present, is reused rather
         // than rebuilt.
         Object onBackValue = $composer.rememberedValue();
         if (onBackValue == companion.getEmpty()) {
            onBackValue = (Function0) () -> emptyBackAction();
            $composer.updateRememberedValue(onBackValue);
         }
         Function0 onBack = (Function0) onBackValue;
         $composer.endReplaceGroup();
         // Hands the fixed notification and the three remembered callback instances to the shared
         // details content; all numeric and boolean arguments are passed through unchanged.
         NotificationDetailsScreenKt.displayContent(false, notification, onShare, onDelete, onBack, null, $composer, 28038, 32);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         // Skipping here leaves the last rendered details content in place without rebuilding the
         // notification.
         $composer.skipToGroupEnd();
      }
   }

   /**
    * Share callback body; does nothing and returns Unit.
    */
   private static final Unit emptyShareAction() {
      return Unit.INSTANCE;
   }

   /**
    * Delete callback body; does nothing and returns Unit.
    */
   private static final Unit emptyDeleteAction() {
      return Unit.INSTANCE;
   }

   /**
    * Back callback body; does nothing and returns Unit.
    */
   private static final Unit emptyBackAction() {
      return Unit.INSTANCE;
   }
}
