/*
 * Holds one shared composable lambda that draws the edit phone screen's icon from the drawable
 * resource R.drawable.icon. The lambda is created once when the class initializes by wrapping the
 * stateless EditPhoneNumberIconContent singleton, and it is handed out through getIconLambda.
 */
package app.phone;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.resources.R;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Composable lambda singletons for the edit phone number screen
public final class EditPhoneNumberComposables {
    public static final EditPhoneNumberComposables INSTANCE = new EditPhoneNumberComposables();

    public static Function2 iconLambda = ComposableLambdaKt.composableLambdaInstance(296824951, false, EditPhoneNumberIconContent.instance);

    public final Function2 getIconLambda() {
        return EditPhoneNumberComposables.iconLambda;
    }


    static final class EditPhoneNumberIconContent implements Function2 {
        public static final EditPhoneNumberIconContent instance = new EditPhoneNumberIconContent();

        @Override
        public Object invoke(Object o, Object o1) {
            // Bridges the generic Function2 call: the second argument is unboxed through Number,
            // the typed overload runs, and Unit is returned.
            invoke((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public final void invoke(Composer j, int i) {
            // Drawing is skipped only when the low two bits of the changed flags equal 2 and the
            // composer is skipping; flags of 0 give 0 after the mask and always draw.
            if ((i & 3) == 2 && j.getSkipping()) {
                j.skipToGroupEnd();
            } else {
                // Trace start and end are each guarded by the same check, so events are recorded
                // only while tracing is on.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(296824951, i, -1, "com.dalnotec.template.feature.account.ui.editphone.ComposableSingletons$EditPhoneNumberScreenKt.lambda-1.<anonymous> (EditPhoneNumberScreen.kt:130)");
                }
                // The icon gets no content description and no modifier, and Color unspecified is
                // passed as the tint.
                IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.icon, j, 0), null, null, Color.Companion.getUnspecified_0d7_KjU(), j, 3120, 4);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }
    }

}
