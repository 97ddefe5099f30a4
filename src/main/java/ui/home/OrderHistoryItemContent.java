/*
 * Composable body that shows OrderHistoryItem for one fixed sample order, with two callbacks that
 * ignore their input. The typed invoke builds the order model from literal values. It reuses each
 * callback from its own remembered slot, so later runs pass the same instances, and hands
 * everything to OrderHistoryItem. OrderHistoryItemSingletons exposes it as lambda2, which
 * OrderHistorySurfaceContent places in a Surface.
 */
package ui.home;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.store3.OrderHistoryUiModel;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final class OrderHistoryItemContent implements Function2 {
   public static final OrderHistoryItemContent instance = new OrderHistoryItemContent();

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   private static final Unit invoke$lambda$0(String value) {
      return Unit.INSTANCE;
   }

   private static final Unit invoke$lambda$1() {
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer compose, int changed) {
      // Unchanged flags (low two bits equal 2) with a skipping composer skip the whole item.
      if ((changed & 3) == 2 && compose.getSkipping()) {
         compose.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1352737468, changed, -1, "com.example.ui.home.ComposableSingletons$OrderHistoryItemKt.lambda-2.<anonymous> (OrderHistoryItem.kt:121)");
         }

         LocalDateTime orderTime = LocalDateTime.of(2023, 1, 12, 15, 30, 45);
         // BigDecimal built from a double takes its exact binary value; 1200.5 equals 2401/2, so
         // the total is exactly 1200.5 with no rounding tail.
         BigDecimal total = new BigDecimal(1200.5);
         OrderHistoryUiModel order = new OrderHistoryUiModel("1", "Spicy Chicken Burger", "Example Foods Metro Manila", "storeId", null, orderTime, total, 12);
         compose.startReplaceGroup(1342673058);
         Object remembered = compose.rememberedValue();
         Composer.Companion companion = Composer.Companion;
         // First composition finds Empty, so a String callback that discards its argument is built
         // and stored for reuse.
         if (remembered == companion.getEmpty()) {
            remembered = new Function1() {
               public final Unit invoke(Object value) {
                  return OrderHistoryItemContent.invoke$lambda$0((String)value);
               }
            };
            compose.updateRememberedValue(remembered);
         }

         Function1 firstCallback = (Function1)remembered;
         compose.endReplaceGroup();
         compose.startReplaceGroup(1342674242);
         remembered = compose.rememberedValue();
         // A separate replace group and key keep this no-argument callback in its own slot.
         if (remembered == companion.getEmpty()) {
            remembered = new Function0() {
               public final Unit invoke() {
                  return OrderHistoryItemContent.invoke$lambda$1();
               }
            };
            compose.updateRememberedValue(remembered);
         }

         Function0 secondCallback = (Function0)remembered;
         compose.endReplaceGroup();
         // 432 covers the change slots of the two callback arguments; default mask 8 lets the null
         // fourth argument take its default.
         OrderHistoryItemKt.OrderHistoryItem(order, firstCallback, secondCallback, null, compose, 432, 8);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

   }
}
