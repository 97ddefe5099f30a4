package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TogglePreviewLambda implements Function2 {
    public final int $$changed;

    /**
     * Only the change flags are stored; the values argument is not kept.
     */
    public TogglePreviewLambda(SearchTopAppBarPreviewParameterProvider.Values values, int i) {
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Always passes null as the first argument; obj must be a Composer and obj2 an Integer.
        return SearchTopAppBarKt.previewSearchTopAppBar(null, $$changed, (Composer) obj, (Integer) obj2);
    }
}
