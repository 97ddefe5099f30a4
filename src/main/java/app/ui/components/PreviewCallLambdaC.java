/*
 * Binds one PreviewPlaceholderParams instance and an index, so that a later call with a composer
 * and change flags renders that placeholder.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Forwards the stored value and index to AppPlaceholderKt.previewPlaceholder.
 */
public final class PreviewCallLambdaC implements Function2 {
    public final int index;
    private final AppPlaceholderPreviewProvider.PreviewPlaceholderParams value;

    public PreviewCallLambdaC(AppPlaceholderPreviewProvider.PreviewPlaceholderParams value, int index) {
        this.value = value;
        this.index = index;
    }

    /**
     * Both arguments arrive untyped. Anything other than a Composer and an Integer fails here with
     * ClassCastException before previewPlaceholder runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return AppPlaceholderKt.previewPlaceholder(value, index, (Composer) composer, (Integer) changed);
    }
}
