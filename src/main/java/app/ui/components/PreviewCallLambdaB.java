/*
 * Binds one AppErrorPlaceholderPreviewProvider.Value and an index, so that a later call with a
 * composer and change flags renders that pair.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Forwards the stored value and index to AppErrorPlaceholderPreviewEntry.
 */
public final class PreviewCallLambdaB implements Function2 {
    public final int index;
    private final AppErrorPlaceholderPreviewProvider.Value value;

    public PreviewCallLambdaB(AppErrorPlaceholderPreviewProvider.Value value, int index) {
        this.value = value;
        this.index = index;
    }

    /**
     * Both arguments arrive untyped. Anything other than a Composer and an Integer fails here with
     * ClassCastException before the preview entry runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return AppErrorPlaceholderKt.AppErrorPlaceholderPreviewEntry(value, index, (Composer) composer, (Integer) changed);
    }
}
