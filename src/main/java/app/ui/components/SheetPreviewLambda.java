package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SheetPreviewLambda implements Function2 {
    public final int $$changed;
    private final SampleSheetProvider.Values $values;

    /**
     * Stores the supplied values and the change flags.
     */
    public SheetPreviewLambda(SampleSheetProvider.Values values, int i) {
        this.$values = values;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passes the stored values first; obj must be a Composer and obj2 an Integer.
        return AppTagKt.appTagPreviewEntry($values, $$changed, (Composer) obj, (Integer) obj2);
    }
}
