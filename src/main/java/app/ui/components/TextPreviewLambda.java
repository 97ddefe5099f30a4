package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TextPreviewLambda implements Function2 {
    public final int $$changed;
    private final SampleTextProvider.Values $values;

    /**
     * Stores the change flags and the values argument.
     */
    public TextPreviewLambda(SampleTextProvider.Values values, int i) {
        this.$values = values;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passes the stored values as the first argument; obj must be a Composer and obj2 an Integer.
        return AppCircularProgressIndicatorKt.invokePreview($values, $$changed, (Composer) obj, (Integer) obj2);
    }
}
