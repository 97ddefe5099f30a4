/*
 * Binds one ToastPreviewProvider.ToastPreviewData and an index, so that a later call with a
 * composer and change flags renders that toast.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Forwards the stored value and index to invokeToastPreview.
 */
public final class PreviewCallLambdaD implements Function2 {
    public final int index;
    private final ToastPreviewProvider.ToastPreviewData value;

    public PreviewCallLambdaD(ToastPreviewProvider.ToastPreviewData value, int index) {
        this.value = value;
        this.index = index;
    }

    /**
     * Both arguments arrive untyped. Anything other than a Composer and an Integer fails here with
     * ClassCastException before invokeToastPreview runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return AppToastKt.invokeToastPreview(value, index, (Composer) composer, (Integer) changed);
    }
}
