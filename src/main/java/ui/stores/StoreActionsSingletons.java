/*
 * Holds three shared composable lambdas, each built once when the class loads. The first draws a
 * themed icon. The second renders StoreActions with a sample Monday 17:00 schedule and three
 * remembered no-op callbacks. The third wraps that StoreActions lambda as the content of a
 * Surface. Each inner class is a stateless singleton whose generic invoke unboxes the Composer and
 * the change mask and then calls a typed invoke. The Surface body reads the StoreActions lambda
 * through the Instance getter at run time, after all static fields have been assigned.
 */
package ui.stores;

import app.store3.StoreHours;
import app.resources.R;
import app.theme.AppTheme2;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import java.time.DayOfWeek;
import java.time.LocalTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StoreActionsSingletons {

    /**
     * Assigned before the three static lambda fields, so the getters below are reachable on the
     * instance that the Surface body uses.
     */
    public static final StoreActionsSingletons Instance = new StoreActionsSingletons();

    /**
     * Wraps the icon singleton in a composable lambda under the same key its body passes to
     * traceEventStart. The wrapper is created once and shared by every caller.
     */
    public static Function2 iconLambda = ComposableLambdaKt.composableLambdaInstance(-429383312, false, StoreActionsIconLambda.Instance);

    /**
     * Keyed like the StoreActions body's trace call. The Surface lambda reaches this field through
     * getStoreActionsLambda.
     */
    public static Function2 storeActionsLambda = ComposableLambdaKt.composableLambdaInstance(418576259, false, StoreActionsComposable.Instance);

    /**
     * Keyed like the Surface body's trace call. Its content is the StoreActions lambda above.
     */
    public static Function2 surfaceLambda = ComposableLambdaKt.composableLambdaInstance(-1115918722, false, SurfaceComposable.Instance);

    public final Function2 getIconLambda() {
        return iconLambda;
    }

    public final Function2 getStoreActionsLambda() {
        return storeActionsLambda;
    }

    public final Function2 getSurfaceLambda() {
        return surfaceLambda;
    }

    /**
     * Stateless singleton that draws the store actions drawable, tinted with the theme's icon
     * tint.
     */
    static final class StoreActionsIconLambda implements Function2 {

        public static final StoreActionsIconLambda Instance = new StoreActionsIconLambda();

        StoreActionsIconLambda() {
        }

        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object o, Object o1) {
            // Throws ClassCastException unless given a Composer and a Number. Returns Unit to
            // satisfy Function2.
            invoke((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        @Composable
        public final void invoke(Composer composer, int i) {
            // The body is skipped only when the low two bits of the change mask equal 2 and the
            // composer allows skipping. For example, i = 6 gives 6 & 3 = 2, so the earlier output
            // is kept; i = 1 gives 1, so the body always runs.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            // The trace start and the end call below use the same check, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-429383312, i, -1, "com.example.ui.stores.ComposableSingletons$StoreActionsKt.lambda-1.<anonymous> (StoreActions.kt:43)");
            }
            int drawableResource = R.drawable.storeActionsIcon;
            Painter painterResource = PainterResources_androidKt.painterResource(drawableResource, composer, 0);
            // The content description is null. Change mask 48 (3 << 4) marks that null at position
            // 1 as static. Default mask 4 sets bit 2, so the modifier takes its default.
            IconKt.Icon_ww6aTOc_3(painterResource, null, null, AppTheme2.AppDimensionsInstance.getColors(composer, AppTheme2.stable).getPalette().getIconTint(), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Stateless singleton that renders StoreActions with a fixed schedule and no-op callbacks.
     */
    static final class StoreActionsComposable implements Function2 {

        public static final StoreActionsComposable Instance = new StoreActionsComposable();

        StoreActionsComposable() {
        }

        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object o, Object o1) {
            invoke((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        /**
         * Each of these three helpers returns Unit and does nothing else. They back the three
         * remembered action callbacks.
         */
        private static final Unit firstActionNoOp() {
            return Unit.INSTANCE;
        }

        private static final Unit secondActionNoOp() {
            return Unit.INSTANCE;
        }

        private static final Unit thirdActionNoOp() {
            return Unit.INSTANCE;
        }

        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        @Composable
        public final void invoke(Composer composer, int i) {
            // Same skip rule as the icon body: low bits equal to 2 plus a skipping composer leave
            // the previous output in place.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(418576259, i, -1, "com.example.ui.stores.ComposableSingletons$StoreActionsKt.lambda-2.<anonymous> (StoreActions.kt:75)");
            }
            // Sample schedule for Monday at 17:00, rebuilt on every run of the body, that
            // StoreActions receives as its first argument.
            StoreHours.DaySchedule daySchedule = new StoreHours.DaySchedule(DayOfWeek.MONDAY, LocalTime.of(17, 0), false, null, 8, null);
            // The callback is remembered in its own replace group with a distinct key. A new
            // Function0 is created and stored only while the slot still holds the Empty marker.
            // The same instance is therefore passed on every recomposition.
            composer.startReplaceGroup(1840670124);
            Object objRememberedValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (objRememberedValue == companion.getEmpty()) {
                objRememberedValue = (Function0) () -> {
                    return firstActionNoOp();
                };
                composer.updateRememberedValue(objRememberedValue);
            }
            Function0 function0 = (Function0) objRememberedValue;
            composer.endReplaceGroup();
            // Second callback, remembered under its own group key so its slot never collides with
            // the first.
            composer.startReplaceGroup(1840671340);
            Object objRememberedValue2 = composer.rememberedValue();
            if (objRememberedValue2 == companion.getEmpty()) {
                objRememberedValue2 = (Function0) () -> {
                    return secondActionNoOp();
                };
                composer.updateRememberedValue(objRememberedValue2);
            }
            Function0 function02 = (Function0) objRememberedValue2;
            composer.endReplaceGroup();
            // Third callback, remembered the same way. The slot value is cast when passed to
            // StoreActions.
            composer.startReplaceGroup(1840672620);
            Object objRememberedValue3 = composer.rememberedValue();
            if (objRememberedValue3 == companion.getEmpty()) {
                objRememberedValue3 = (Function0) () -> {
                    return thirdActionNoOp();
                };
                composer.updateRememberedValue(objRememberedValue3);
            }
            composer.endReplaceGroup();
            // Change mask 3504 equals 3<<4 + 3<<7 + 3<<10, which marks the three callbacks at
            // positions 1 to 3 as static. Default mask 48 sets bits 4 and 5, so the two trailing
            // nulls take their defaults.
            StoreActionsKt.StoreActions(daySchedule, function0, function02, (Function0) objRememberedValue3, null, null, composer, 3504, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Stateless singleton that hosts the StoreActions lambda inside a Material Surface.
     */
    static final class SurfaceComposable implements Function2 {

        public static final SurfaceComposable Instance = new SurfaceComposable();

        SurfaceComposable() {
        }

        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object o, Object o1) {
            invoke((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        @Composable
        public final void invoke(Composer composer, int i) {
            // The skip rule matches the other bodies: when 2 equals i & 3 and the composer is
            // skipping, the Surface is not re-emitted.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1115918722, i, -1, "com.example.ui.stores.ComposableSingletons$StoreActionsKt.lambda-3.<anonymous> (StoreActions.kt:74)");
            }
            // Default mask 127 sets bits 0 to 6, so the modifier, shape, both colors, both
            // elevations and the border all use Surface defaults. Change mask 12582912 is 3<<22,
            // which marks the content lambda at position 7 as static.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, StoreActionsSingletons.Instance.getStoreActionsLambda(), composer, 12582912, 127);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
