package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TogglePreviewLambda implements Function2 {
    public final int $$changed;
    public final SearchTopAppBarPreviewParameterProvider.Values $values;

    /**
     * The values argument and the change flags are stored.
     */
    public TogglePreviewLambda(SearchTopAppBarPreviewParameterProvider.Values values, int i) {
        this.$values = values;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passes the stored values as the first argument; obj must be a Composer and obj2 an Integer.
        return SearchTopAppBarKt.previewSearchTopAppBar($values, $$changed, (Composer) obj, (Integer) obj2);
    }
}
