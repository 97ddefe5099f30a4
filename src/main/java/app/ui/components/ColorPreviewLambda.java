package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ColorPreviewLambda implements Function2 {
    public final int $$changed;
    private final SampleColorProvider.Values values;

    /**
     * Stores the values argument and the change flags.
     */
    public ColorPreviewLambda(SampleColorProvider.Values values, int i) {
        this.values = values;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passes the stored values first; obj must be a Composer and obj2 an Integer.
        return ProductCardKt.previewProductCard(values, $$changed, (Composer) obj, (Integer) obj2);
    }
}
