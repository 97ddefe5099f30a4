/*
 * Renders IncompatibleOfferDialog with fixed title, message and button labels, two sample offers
 * and two callbacks that do nothing. The typed invoke either skips, when the change flags and
 * composer allow it, or builds the sample offers, remembers each callback once in its own replace
 * group and hands everything to the dialog. Trace events wrap the work only while tracing is
 * active.
 */
package ui.checkout;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import promotion.PromotionUiModel;

final class IncompatibleOfferContent implements Function2 {
   public static final IncompatibleOfferContent INSTANCE = new IncompatibleOfferContent();

   IncompatibleOfferContent() {
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // A changed argument that is not a Number fails the cast before anything renders.
      invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
   public final void invoke(Composer composer, int changed) {
      // Example: changed 2 gives 2 & 3 = 2, so a skipping composer keeps its prior output; changed
      // 3 gives 3 and the dialog is rebuilt.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1512989178, changed, -1, "com.rensavel.ui.checkout.ComposableSingletons$IncompatibleOfferDialogKt.lambda-1.<anonymous> (IncompatibleOfferDialog.kt:73)");
         }

         // The sample offers are built anew on every run of the body, unlike the callbacks below,
         // which are remembered.
         List appliedOffers = CollectionsKt.q(new PromotionUiModel[]{new PromotionUiModel("test1", "test1", "", "", "Enjoy a 10% discount on orders above \u20b1200\u2014don\u2019t miss out!", "Get a FREE 1-pc. Chickenjoy Solo with a min", "30 Nov 2023", null, null, false, false, null, false, 8064, null), new PromotionUiModel("test1", "test1", "", "", "Free Delivery", "Get a FREE 1-pc. Chickenjoy Solo with a min", "30 Nov 2023", null, null, false, false, null, false, 8064, null)});
         // Each replace group uses its own key so each callback maps to its own slot; start and
         // end calls must pair or later slot reads go astray.
         composer.startReplaceGroup(-641046076);
         Object remembered = composer.rememberedValue();
         Composer.Companion companion = Composer.Companion;
         // The slot is empty only before first storage, so the same callback instance is reused on
         // every recomposition.
         if (remembered == companion.getEmpty()) {
            remembered = new Function0() {
               public final Unit invoke() {
                  return IncompatibleOfferContent.onRemoveOfferClick();
               }
            };
            composer.updateRememberedValue(remembered);
         }

         Function0 onRemoveOfferClick = (Function0)remembered;
         composer.endReplaceGroup();
         composer.startReplaceGroup(-641044924);
         remembered = composer.rememberedValue();
         if (remembered == companion.getEmpty()) {
            remembered = new Function0() {
               public final Unit invoke() {
                  return IncompatibleOfferContent.onKeepOfferClick();
               }
            };
            composer.updateRememberedValue(remembered);
         }

         Function0 onKeepOfferClick = (Function0)remembered;
         composer.endReplaceGroup();
         IncompatibleOfferDialogKtKt.IncompatibleOfferDialog("Notice on Offers", "Promo code stacking is not applicable. Use a promo code or choose an offer to continue.", "Remove Offer & Apply Promo Code", "Keep offer", appliedOffers, onRemoveOfferClick, onKeepOfferClick, null, composer, PromotionUiModel.$stable << 12 | 1772982, 128);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

   }

   // Preview callbacks do nothing.
   private static final Unit onRemoveOfferClick() {
      return Unit.INSTANCE;
   }

   private static final Unit onKeepOfferClick() {
      return Unit.INSTANCE;
   }
}
