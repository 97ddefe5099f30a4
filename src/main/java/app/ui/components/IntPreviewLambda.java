package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class IntPreviewLambda implements Function2 {
    public final int $$changed;
    private final SampleIntProvider.Values $values;

    /**
     * Stores the supplied values and the change flags.
     */
    public IntPreviewLambda(SampleIntProvider.Values values, int i) {
        this.$values = values;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passes the stored values first; obj must be a Composer and obj2 an Integer.
        return AppFloatingActionButtonKt.invokePreview($values, $$changed, (Composer) obj, (Integer) obj2);
    }
}
