package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Forwards the stored index to AppPlaceholderKt.previewPlaceholder with a null first argument.
 */
public final class PreviewCallLambdaC implements Function2 {
    public final int index;

    public PreviewCallLambdaC(AppPlaceholderPreviewProvider.PreviewPlaceholderParams value, int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed must be an Integer, or the cast throws.
        return AppPlaceholderKt.previewPlaceholder(null, index, (Composer) composer, (Integer) changed);
    }
}
