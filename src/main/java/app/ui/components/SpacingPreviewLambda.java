package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SpacingPreviewLambda implements Function2 {
    public final int $$changed;

    /**
     * Only the change flags are stored; the arg parameter is not kept.
     */
    public SpacingPreviewLambda(PreviewArgsProviderB.PreviewArgB arg, int i) {
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Calls the date picker dialog entry with null first; obj must be a Composer.
        return AppDatePickerDialogKt.AppDatePickerDialogPreviewEntry(null, $$changed, (Composer) obj, (Integer) obj2);
    }
}
