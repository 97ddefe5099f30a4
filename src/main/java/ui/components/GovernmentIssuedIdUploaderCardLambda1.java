/*
 * Preview content that shows the government ID uploader card with its label resource and a
 * remembered click handler that does nothing. After the usual skip test it reads the string
 * resource id. It then keeps one callback instance in a replace group for this call site and hands
 * both to the card, with the remaining arguments defaulted.
 */
package ui.components;

import app.resources.R;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class GovernmentIssuedIdUploaderCardLambda1 implements Function2 {
    public static final GovernmentIssuedIdUploaderCardLambda1 instance = new GovernmentIssuedIdUploaderCardLambda1();

    GovernmentIssuedIdUploaderCardLambda1() {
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
            ComposerKt.traceEventStart(1221576872, i, -1,
                    "com.examplefood.ui.components.ComposableSingletons$GovernmentIssuedIdUploaderCardKt.lambda-1.<anonymous> (GovernmentIssuedIdUploaderCard.kt:111)");
        }

        // The card receives the resource id as an int, not a resolved string.
        int labelRes = R.string.governmentIdUploaderText;

        // Remembered no-op callback for the preview
        composer.startReplaceGroup(-828923442);
        Object remembered = composer.rememberedValue();
        // On the first pass the slot is Empty, so the no-op is stored there; every later pass
        // reads back that same instance.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = (Function0) () -> noOp();
            composer.updateRememberedValue(remembered);
        }
        Function0 onClick = (Function0) remembered;
        composer.endReplaceGroup();

        // Default mask 12 (0b1100) marks the third and fourth arguments as omitted, so the card's
        // defaults replace the null and false.
        GovernmentIssuedIdUploaderCardKt.GovernmentIssuedIdUploaderCard(
                labelRes,
                onClick,
                null,
                false,
                composer,
                48,
                12
        );

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    private static final Unit noOp() {
        return Unit.INSTANCE;
    }
}
