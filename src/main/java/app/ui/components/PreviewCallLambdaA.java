package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Forwards the stored index to AppButtons.previewPrimaryButton with a null first argument.
 */
public final class PreviewCallLambdaA implements Function2 {
    public final int index;

    public PreviewCallLambdaA(ButtonPreviewProvider.Value value, int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed must be an Integer, or the cast throws.
        return AppButtons.previewPrimaryButton(null, index, (Composer) composer, (Integer) changed);
    }
}
