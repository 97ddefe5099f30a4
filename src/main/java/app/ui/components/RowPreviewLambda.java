package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class RowPreviewLambda implements Function2 {
    public final int $$changed;
    private final AppRefreshButtonPreviewProvider.AppRefreshButtonPreviewData values;

    /**
     * Stores the preview values and the change flags.
     */
    public RowPreviewLambda(AppRefreshButtonPreviewProvider.AppRefreshButtonPreviewData values, int i) {
        this.values = values;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passes the stored preview values first; obj must be a Composer and obj2 an Integer.
        return AppRefreshButtonKt.previewAppRefreshButton(values, $$changed, (Composer) obj, (Integer) obj2);
    }
}
