/*
 * Renders a checked AppCheckBox whose change handler ignores the new value. The generic invoke
 * unboxes its Composer and Number arguments into the typed invoke, which composes or skips. The
 * handler is remembered in a replace group, so recompositions reuse one instance.
 * ComposableSingletonsCheckBox wraps INSTANCE as checkBoxPreview, and CheckBoxSurfacePreview
 * places that lambda inside a Surface.
 */
package app.ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final class CheckBoxPreview implements Function2 {
    public static final CheckBoxPreview INSTANCE = new CheckBoxPreview();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // The body is skipped only when the low two bits of $changed equal 2 and the composer
        // permits skipping; $changed 0 gives 0 after the mask, so it composes.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1077315176, $changed, -1, "com.example.template.core.ui.components.ComposableSingletons$AppCheckBoxKt.lambda-1.<anonymous> (AppCheckBox.kt:69)");
            }
            $composer.startReplaceGroup(-362096113);
            // Remember a single no-op change handler across recompositions
            Object remembered = $composer.rememberedValue();
            // The first composition at this slot returns Empty, so the handler is created once and
            // stored.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (Function1) z -> emptyCheckedChange((boolean) z);
                $composer.updateRememberedValue(remembered);
            }
            Function1 onCheckedChange = (Function1) remembered;
            // endReplaceGroup balances startReplaceGroup before the checkbox is emitted outside
            // the group.
            $composer.endReplaceGroup();
            AppCheckBoxKt.AppCheckBox(true, onCheckedChange, null, false, null, null, null, null, $composer, 54, 252);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
    }

    /**
     * Discards checked and returns Unit; the checkbox keeps receiving the literal true however it
     * is toggled.
     */
    private static final Unit emptyCheckedChange(boolean checked) {
        return Unit.INSTANCE;
    }
}
