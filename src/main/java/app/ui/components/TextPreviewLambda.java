package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TextPreviewLambda implements Function2 {
    public final int $$changed;

    /**
     * Only the change flags are stored; the values argument is not kept.
     */
    public TextPreviewLambda(SampleTextProvider.Values values, int i) {
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Always passes null as the first argument; obj must be a Composer and obj2 an Integer.
        return AppCircularProgressIndicatorKt.invokePreview(null, $$changed, (Composer) obj, (Integer) obj2);
    }
}
