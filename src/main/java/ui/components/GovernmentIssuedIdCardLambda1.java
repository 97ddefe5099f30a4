/*
 * Preview content that renders the government ID card for a sample item: an image name, a size
 * label and an empty byte array. It also passes a remembered click handler that does nothing. The
 * generic invoke unboxes the changed flags, and the typed one may skip. Otherwise it builds the
 * sample, remembers the callback once in a replace group and passes both to the card.
 */
package ui.components;

import app.model.GovernmentIdItem;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class GovernmentIssuedIdCardLambda1 implements Function2 {
    public static final GovernmentIssuedIdCardLambda1 instance = new GovernmentIssuedIdCardLambda1();

    GovernmentIssuedIdCardLambda1() {
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips only when the low two bits are exactly 2 and the composer allows skipping.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(777460804, i, -1,
                    "com.examplefood.ui.components.ComposableSingletons$GovernmentIssuedIdCardKt.lambda-1.<anonymous> (GovernmentIssuedIdCard.kt:90)");
        }

        // A new item is built on each run of this body; unlike the callback it is not remembered,
        // so its identity differs between recompositions.
        GovernmentIdItem governmentIdItem = new GovernmentIdItem("", "image.jpg", "1.2 MB", new byte[0]);

        // Remembered no-op callback for the preview
        composer.startReplaceGroup(520221468);
        Object remembered = composer.rememberedValue();
        // The lambda is created only while the slot still holds Empty, so later runs reuse the
        // first one.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = (Function0) () -> noOp();
            composer.updateRememberedValue(remembered);
        }
        Function0 onClick = (Function0) remembered;
        composer.endReplaceGroup();

        // Default mask 4 leaves the third argument to the card's default; the item and the
        // callback are used as given.
        GovernmentIssuedIdCardKt.GovernmentIssuedIdCard(
                governmentIdItem,
                onClick,
                null,
                composer,
                48,
                4
        );

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    private static final Unit noOp() {
        return Unit.INSTANCE;
    }
}
