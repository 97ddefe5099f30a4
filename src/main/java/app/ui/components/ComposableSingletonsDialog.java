/*
 * Keeps two static composable lambdas for the dialog previews: dialogContentPreview wraps
 * DialogContentPreview and dialogPreview wraps DialogPreview. Each is keyed like its block's trace
 * call, and the getters return the current field values.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletonsDialog {
    public static final ComposableSingletonsDialog INSTANCE = new ComposableSingletonsDialog();

    public static Function2 dialogContentPreview = ComposableLambdaKt.composableLambdaInstance(1254571357, false, DialogContentPreview.INSTANCE);

    public static Function2 dialogPreview = ComposableLambdaKt.composableLambdaInstance(701241023, false, DialogPreview.INSTANCE);

    public final Function2 getDialogContentPreview() {
        return dialogContentPreview;
    }

    public final Function2 getDialogPreview() {
        return dialogPreview;
    }
}
