/*
 * Preview content that draws StoreCard for one fixed sample store with DELIVERY fulfillment. It
 * passes no-op toggle and click callbacks that are remembered, so the same instances survive
 * recomposition.
 */
package ui.components;

import app.store3.StoreCardUiModel;
import app.store3.StoreHours;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dalnotec.template.core.model.FulfillmentMethod;

import java.time.DayOfWeek;
import java.time.LocalTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final class StoreCardLambda implements Function2 {
    public static final StoreCardLambda INSTANCE = new StoreCardLambda();

    StoreCardLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Bridges the untyped Function2 call by unboxing the flags from any Number.
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer2, int $changed) {
        // Skips only when nothing changed and the composer allows skipping.
        if (($changed & 3) == 2 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1791424342, $changed, -1, "com.brandco.ui.components.ComposableSingletons$StoreCardKt.lambda-1.<anonymous> (StoreCard.kt:120)");
        }
        // A hard-coded sample: a Monday schedule at 21:00, a value of 4500.0, and empty strings
        // for the later text fields.
        StoreCardUiModel previewStore = new StoreCardUiModel("1d111ca0-17cc-476a-b53b-befb5b3e1eaa", "Brand Name", new StoreHours.DaySchedule(DayOfWeek.MONDAY, LocalTime.of(21, 0), false, null, 8, null), Double.valueOf(4500.0d), "", "", false, "", "");
        // Each remembered callback sits in its own replace group with a distinct key, so its slot
        // is matched again on recomposition.
        $composer2.startReplaceGroup(-565026386);
        Object rememberedToggle = $composer2.rememberedValue();
        // The Empty sentinel appears only on the first composition, when the callback is created
        // and stored. Later passes reuse it, so StoreCard gets equal callback arguments every
        // time.
        if (rememberedToggle == Composer.Companion.getEmpty()) {
            rememberedToggle = (Function1) selected -> onToggle((boolean) selected);
            $composer2.updateRememberedValue(rememberedToggle);
        }
        Function1<? super Boolean, Unit> toggleCallback = (Function1) rememberedToggle;
        $composer2.endReplaceGroup();
        $composer2.startReplaceGroup(-565025202);
        Object rememberedClick = $composer2.rememberedValue();
        if (rememberedClick == Composer.Companion.getEmpty()) {
            rememberedClick = (Function0) () -> onClick();
            $composer2.updateRememberedValue(rememberedClick);
        }
        Function0<Unit> clickCallback = (Function0) rememberedClick;
        $composer2.endReplaceGroup();
        // DELIVERY and 15 are fixed preview inputs, and the two remembered callbacks go in the
        // fourth and fifth positions.
        StoreCardKt.StoreCard(previewStore, FulfillmentMethod.DELIVERY, 15, toggleCallback, clickCallback, null, null, $composer2, 28080, 96);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Ignores selected and returns Unit with no side effects.
     */
    private static final Unit onToggle(boolean selected) {
        return Unit.INSTANCE;
    }

    /**
     * A no-op click handler that returns Unit.
     */
    private static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
