/*
 * Provides two shared composable lambdas for the no-store sheet. One renders NoStoreAvailableSheet
 * with a do-nothing callback, and the other places that first lambda inside a Material3 Surface
 * with default settings. Both are built once at class initialization from stateless singleton
 * contents. The surface content reads the sheet lambda through its getter each time it composes.
 */
package feature.home.ui;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable lambda singletons for the no store available sheet
public final class NoStoreSheetComposables {
    public static final NoStoreSheetComposables INSTANCE = new NoStoreSheetComposables();

    public static Function2 noStoreSheetLambda = ComposableLambdaKt.composableLambdaInstance(398991839, false, NoStoreSheetPreviewContent.INSTANCE);
    /**
     * Declared after the sheet lambda; the surface content fetches noStoreSheetLambda only when it
     * composes, by which time static initialization has set it.
     */
    public static Function2 noStoreSurfaceLambda = ComposableLambdaKt.composableLambdaInstance(1542923780, false, NoStoreSurfacePreviewContent.INSTANCE);

    public final Function2 getNoStoreSheetLambda() {
        return noStoreSheetLambda;
    }

    public final Function2 getNoStoreSurfaceLambda() {
        return noStoreSurfaceLambda;
    }


    static final class NoStoreSheetPreviewContent implements Function2 {
        public static final NoStoreSheetPreviewContent INSTANCE = new NoStoreSheetPreviewContent();

        @Override
        public Object invoke(Object m, Object it) {
            // Unboxes the changed flags through Number and runs the typed overload, always
            // returning Unit.
            invoke((Composer) m, ((Number) it).intValue());
            return Unit.INSTANCE;
        }

        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public final void invoke(Composer j, int i) {
            // Skips when the low two bits of the changed flags equal 2 and the composer is
            // skipping; any other flag value composes the sheet.
            if ((i & 3) == 2 && j.getSkipping()) {
                j.skipToGroupEnd();
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(398991839, i, -1, "com.dalnotec.template.feature.home.ui.ComposableSingletons$NoStoreAvailableSheetKt.lambda-1.<anonymous> (NoStoreAvailableSheet.kt:79)");
                }
                // The replace group brackets the remembered slot: on first composition
                // rememberedValue returns Empty, so the no-op callback is created and stored, and
                // later compositions read back the same instance, keeping the sheet's callback
                // argument identical.
                j.startReplaceGroup(387564039);
                Object remembered = j.rememberedValue();

                if (remembered == Composer.Companion_2.getEmpty()) {
                    remembered = (Function0) () -> emptyCallback();
                    j.updateRememberedValue(remembered);
                }
                Function0 callback = (Function0) remembered;
                j.endReplaceGroup();

                NoStoreAvailableSheetKt.NoStoreAvailableSheet(callback, null, null, j, 6, 6);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }

        /**
         * Does nothing and returns Unit; it only gives the sheet a callback to hold.
         */
        private static final Unit emptyCallback() {
            return Unit.INSTANCE;
        }
    }


    static final class NoStoreSurfacePreviewContent implements Function2 {
        public static final NoStoreSurfacePreviewContent INSTANCE = new NoStoreSurfacePreviewContent();

        @Override
        public Object invoke(Object m, Object it) {
            invoke((Composer) m, ((Number) it).intValue());
            return Unit.INSTANCE;
        }

        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public final void invoke(Composer j, int i) {
            if ((i & 3) == 2 && j.getSkipping()) {
                j.skipToGroupEnd();
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1542923780, i, -1, "com.dalnotec.template.feature.home.ui.ComposableSingletons$NoStoreAvailableSheetKt.lambda-2.<anonymous> (NoStoreAvailableSheet.kt:78)");
                }
                // Every Surface setting is left at its default and its content is the sheet
                // lambda, so the sheet is drawn on a plain surface.
                SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, NoStoreSheetComposables.INSTANCE.getNoStoreSheetLambda(), j, 12582912, 127);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }
    }

}
