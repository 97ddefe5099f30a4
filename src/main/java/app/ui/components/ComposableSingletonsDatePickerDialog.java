/*
 * Exposes one static composable lambda wrapping DatePickerDialogPreview.INSTANCE, keyed with the
 * number that block also passes to traceEventStart.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletonsDatePickerDialog {
    public static final ComposableSingletonsDatePickerDialog INSTANCE = new ComposableSingletonsDatePickerDialog();

    public static Function2 datePickerDialogPreview = ComposableLambdaKt.composableLambdaInstance(-588615157, false, DatePickerDialogPreview.INSTANCE);

    public final Function2 getDatePickerDialogPreview() {
        return datePickerDialogPreview;
    }
}
