package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Re-invokes the async image preview with the captured change flags. */
public final class PreviewLambda4 implements Function2 {
    public final int changed;
    private final PreviewArgsProviderC.PreviewArgC previewParameter;

    @Override
    public final Object invoke(Object composer, Object flags) {
        return AppAsyncImageKt.invokeAppAsyncImagePreview(this.previewParameter, this.changed, (Composer) composer, (Integer) flags);
    }

    /**
     * The preview parameter is stored. The async image preview receives it and the flags.
     */
    public PreviewLambda4(PreviewArgsProviderC.PreviewArgC previewParameter, int i) {
        this.previewParameter = previewParameter;
        this.changed = i;
    }
}
