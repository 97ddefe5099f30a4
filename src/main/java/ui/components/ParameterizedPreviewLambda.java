package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Stores only the index; the sample item argument is not kept.
 */
public final class ParameterizedPreviewLambda implements Function2 {
    public final int $index;

    public ParameterizedPreviewLambda(SamplePreviewProvider.SampleItem sampleItem, int i) {
        this.$index = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Passes null and the stored index. p2 must be an Integer, or the cast throws.
        return SearchErrorPlaceHolderKt.invokeSearchErrorPlaceHolderPreview(null, this.$index, (Composer) p1, (Integer) p2);
    }
}
