package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SpacingPreviewLambda implements Function2 {
    public final int $$changed;
    private final PreviewArgsProviderB.PreviewArgB $arg;

    /**
     * Stores the arg parameter and the change flags.
     */
    public SpacingPreviewLambda(PreviewArgsProviderB.PreviewArgB arg, int i) {
        this.$arg = arg;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Calls the date picker dialog entry with the stored arg first; obj must be a Composer.
        return AppDatePickerDialogKt.AppDatePickerDialogPreviewEntry($arg, $$changed, (Composer) obj, (Integer) obj2);
    }
}
