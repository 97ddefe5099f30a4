/*
 * Preview content showing VerticalButtonDialog as a location permission prompt with fixed English
 * labels. Its styles are copied from the defaults with a location permission drawable. It has
 * three remembered no-op callbacks for confirm, cancel and dismiss, and the empty lambda1 from
 * VerticalButtonDialogSingletons as its slot content.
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

final class VerticalButtonDialogPreviewLambda implements Function2 {
    public static final VerticalButtonDialogPreviewLambda INSTANCE = new VerticalButtonDialogPreviewLambda();

    VerticalButtonDialogPreviewLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The flags are unboxed from any Number.
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer2, int $changed) {
        // Skips when nothing changed and the composer is skipping.
        if (($changed & 3) == 2 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2018187890, $changed, -1, "com.brandco.ui.components.ComposableSingletons$VerticalButtonDialogKt.lambda-2.<anonymous> (VerticalButtonDialog.kt:159)");
        }
        // Reads the default styles through the composer, then copies them with
        // R.drawable.ic_location_permission; the other null and zero arguments go with the mask
        // 239, which copyWithDefaults$default uses to choose which fields to keep.
        VerticalButtonDialogDefaults.Styles previewStyles = VerticalButtonDialogDefaults.Styles.copyWithDefaults$default(VerticalButtonDialogDefaults.INSTANCE.styles($composer2, 6), null, 0L, 0L, null, R.drawable.ic_location_permission, 0L, null, 0.0f, 239, null);
        // Three replace groups with distinct keys keep each remembered callback in its own slot.
        $composer2.startReplaceGroup(670007156);
        Object rememberedConfirm = $composer2.rememberedValue();
        // The Empty sentinel appears only on the first composition; after that, the stored lambda
        // is returned, so the dialog receives identical callbacks every pass.
        if (rememberedConfirm == Composer.Companion.getEmpty()) {
            rememberedConfirm = (Function0) () -> onConfirm();
            $composer2.updateRememberedValue(rememberedConfirm);
        }
        Function0 confirmCallback = (Function0) rememberedConfirm;
        $composer2.endReplaceGroup();
        $composer2.startReplaceGroup(670008276);
        Object rememberedCancel = $composer2.rememberedValue();
        if (rememberedCancel == Composer.Companion.getEmpty()) {
            rememberedCancel = (Function0) () -> onCancel();
            $composer2.updateRememberedValue(rememberedCancel);
        }
        Function0 cancelCallback = (Function0) rememberedCancel;
        $composer2.endReplaceGroup();
        $composer2.startReplaceGroup(670009172);
        Object rememberedDismiss = $composer2.rememberedValue();
        if (rememberedDismiss == Composer.Companion.getEmpty()) {
            rememberedDismiss = (Function0) () -> onDismiss();
            $composer2.updateRememberedValue(rememberedDismiss);
        }
        Function0 dismissCallback = (Function0) rememberedDismiss;
        $composer2.endReplaceGroup();
        // Literal strings fill the first, third and fourth parameters and null the second. Then
        // come the remembered callbacks in confirm, cancel and dismiss order, the empty content
        // lambda and the copied styles.
        VerticalButtonDialogKt.VerticalButtonDialog("Allow us to access your location", null, "Go to app settings", "Cancel", confirmCallback, cancelCallback, dismissCallback, VerticalButtonDialogSingletons.INSTANCE.getLambda1(), previewStyles, $composer2, 14380422, 2);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * A no-op that returns Unit.
     */
    private static final Unit onConfirm() {
        return Unit.INSTANCE;
    }

    private static final Unit onCancel() {
        return Unit.INSTANCE;
    }

    private static final Unit onDismiss() {
        return Unit.INSTANCE;
    }
}
