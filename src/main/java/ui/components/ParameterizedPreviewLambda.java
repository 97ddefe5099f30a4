package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Stores the sample item argument and the index.
 */
public final class ParameterizedPreviewLambda implements Function2 {
    public final int $index;
    private final SamplePreviewProvider.SampleItem $sampleItem;

    public ParameterizedPreviewLambda(SamplePreviewProvider.SampleItem sampleItem, int i) {
        this.$sampleItem = sampleItem;
        this.$index = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Passes the stored sample item and index. p2 must be an Integer, or the cast throws.
        return SearchErrorPlaceHolderKt.invokeSearchErrorPlaceHolderPreview(this.$sampleItem, this.$index, (Composer) p1, (Integer) p2);
    }
}
