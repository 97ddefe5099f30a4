/*
 * Holds the checkbox preview lambdas as static fields built by composableLambdaInstance, keyed the
 * same way as their blocks' trace calls. The block behind surfacePreview reads checkBoxPreview
 * only when it composes, after both fields are set.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletonsCheckBox {
    public static final ComposableSingletonsCheckBox INSTANCE = new ComposableSingletonsCheckBox();

    public static Function2 surfacePreview = ComposableLambdaKt.composableLambdaInstance(-1006416115, false, CheckBoxSurfacePreview.INSTANCE);

    public static Function2 checkBoxPreview = ComposableLambdaKt.composableLambdaInstance(1077315176, false, CheckBoxPreview.INSTANCE);

    public final Function2 getSurfacePreview() {
        return surfacePreview;
    }

    public final Function2 getCheckBoxPreview() {
        return checkBoxPreview;
    }
}
