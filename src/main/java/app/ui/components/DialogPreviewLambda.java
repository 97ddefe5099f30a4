package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class DialogPreviewLambda implements Function2 {
    public final int $$changed;
    private final SampleDialogProvider.Values $values;

    /**
     * Stores the supplied values and the change flags.
     */
    public DialogPreviewLambda(SampleDialogProvider.Values values, int i) {
        this.$values = values;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passes the stored values first; obj must be a Composer and obj2 an Integer.
        return AppRadioButtonKt.previewEntry($values, $$changed, (Composer) obj, (Integer) obj2);
    }
}
