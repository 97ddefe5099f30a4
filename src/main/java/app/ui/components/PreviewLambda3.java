package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Re-invokes the search bar preview with the captured change flags. */
public final class PreviewLambda3 implements Function2 {
    public final int changed;
    private final SearchBarPreviewProvider.SearchBarPreviewData previewParameter;

    @Override
    public final Object invoke(Object composer, Object flags) {
        return AppSearchBarKt.reinvokeAppSearchBarPreview(this.previewParameter, this.changed, (Composer) composer, (Integer) flags);
    }

    /**
     * The preview parameter is stored. The search bar preview receives it and the captured
     * flags.
     */
    public PreviewLambda3(SearchBarPreviewProvider.SearchBarPreviewData previewParameter, int i) {
        this.previewParameter = previewParameter;
        this.changed = i;
    }
}
