package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Re-invokes the async image preview with the captured change flags. */
public final class PreviewLambda4 implements Function2 {
    public final int changed;

    @Override
    public final Object invoke(Object composer, Object flags) {
        return AppAsyncImageKt.invokeAppAsyncImagePreview(null, this.changed, (Composer) composer, (Integer) flags);
    }

    /**
     * The preview parameter is dropped. The async image preview receives null and the flags.
     */
    public PreviewLambda4(PreviewArgsProviderC.PreviewArgC previewParameter, int i) {
        this.changed = i;
    }
}
