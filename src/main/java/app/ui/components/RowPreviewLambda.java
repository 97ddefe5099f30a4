package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class RowPreviewLambda implements Function2 {
    public final int $$changed;

    /**
     * Only the change flags are stored; the values argument is not kept.
     */
    public RowPreviewLambda(AppRefreshButtonPreviewProvider.AppRefreshButtonPreviewData values, int i) {
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Always passes null first; obj must be a Composer and obj2 an Integer.
        return AppRefreshButtonKt.previewAppRefreshButton(null, $$changed, (Composer) obj, (Integer) obj2);
    }
}
