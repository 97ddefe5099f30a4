/*
 * Keeps two composable lambdas as static singletons, and the second of them draws a placeholder
 * person icon. Each lambda is built once by composableLambdaInstance with a fixed integer key. It
 * forwards its Composer and flag arguments to a static content method, which reuses that same key
 * when it starts a trace event. INSTANCE's getters return the static fields.
 */
package app.auth.loginwithotp;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.resources.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoginWithOtpComposables {
    public static final LoginWithOtpComposables INSTANCE = new LoginWithOtpComposables();
    /**
     * Created at class load with tracked set to false; the key given here is the same one passed
     * to traceEventStart in placeholderContent.
     */
    public static Function2 placeholderLambda = ComposableLambdaKt.composableLambdaInstance(-1791963678, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            // The first argument must be a Composer and the second a Number whose int value
            // becomes the flags; other types throw ClassCastException.
            return LoginWithOtpComposables.placeholderContent((Composer) obj, ((Number) obj2).intValue());
        }
    });
    public static Function2 iconLambda = ComposableLambdaKt.composableLambdaInstance(1245367041, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return LoginWithOtpComposables.iconContent((Composer) obj, ((Number) obj2).intValue());
        }
    });

    public final Function2 getPlaceholderLambda() {
        return placeholderLambda;
    }

    public final Function2 getIconLambda() {
        return iconLambda;
    }

    // Emits no UI; only records the trace events.
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit placeholderContent(Composer composer, int i) {
        // The body is skipped only when the low two bits of i equal 2 and the composer reports
        // skipping. For example, i = 6 gives 6 & 3 = 2 and may skip, while i = 0 gives 0 and
        // always runs.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Start and end each have their own isTraceInProgress check, so nothing is recorded
            // while tracing is off.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1791963678, i, -1, "com.dalnotec.template.feature.auth.ui.loginwithotp.ComposableSingletons$LogInWithOtpScreenKt.lambda-1.<anonymous> (LogInWithOtpScreen.kt:118)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit iconContent(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1245367041, i, -1, "com.dalnotec.template.feature.auth.ui.loginwithotp.ComposableSingletons$LogInWithOtpScreenKt.lambda-2.<anonymous> (LogInWithOtpScreen.kt:121)");
            }
            // Loads the ic_person_place_holder drawable as a painter through the current composer
            // and passes it to the icon call, with null, null and 0L for the next arguments and 48
            // and 12 as flag ints.
            IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.ic_person_place_holder, composer, 0), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
