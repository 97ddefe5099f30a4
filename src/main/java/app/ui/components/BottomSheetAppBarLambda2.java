/*
 * Shows BottomSheetAppBar with the text "Title" and a callback that does nothing.
 * BottomSheetAppBarLambda3 reaches this body through lambda2 and places it inside a Surface. The
 * callback is built once and kept in the composer's remembered slots, so every recomposition
 * passes the same Function0 instance rather than a new one.
 */
package app.ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* compiled from: BottomSheetAppBar.kt */
final class BottomSheetAppBarLambda2 implements Function2<Composer, Integer, Unit> {
    public static final BottomSheetAppBarLambda2 INSTANCE = new BottomSheetAppBarLambda2();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    BottomSheetAppBarLambda2() {
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-839941293, changed, -1, "com.example.template.core.ui.components.ComposableSingletons$BottomSheetAppBarKt.lambda-2.<anonymous> (BottomSheetAppBar.kt:93)");
        }
        // The replace group scopes the remembered slot. rememberedValue returns the Empty marker
        // only on first composition, and that is when the callback is created and stored. Later
        // runs read back the stored object.
        composer.startReplaceGroup(-1515708946);
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = (Function0) () -> emptyAction();
            composer.updateRememberedValue(remembered);
        }
        Function0 callback = (Function0) remembered;
        composer.endReplaceGroup();
        // Only the title and the remembered callback are supplied, and every other object slot is
        // null.
        BottomSheetAppBarKt.BottomSheetAppBar(null, null, "Title", null, null, callback, null, null, composer, 196992, 219);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Does nothing and returns Unit. It is the target of the remembered callback.
     */
    private static final Unit emptyAction() {
        return Unit.INSTANCE;
    }
}
