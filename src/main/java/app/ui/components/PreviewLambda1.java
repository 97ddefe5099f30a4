package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Re-invokes the address top app bar preview with the captured change flags. */
public final class PreviewLambda1 implements Function2 {
    public final int changed;

    @Override
    public final Object invoke(Object composer, Object flags) {
        return AppAddressTopAppBarKt.invokeAppAddressTopAppBarPreview(null, this.changed, (Composer) composer, (Integer) flags);
    }

    /**
     * The preview parameter is not stored. Only the change flags are kept, and the preview always
     * receives null.
     */
    public PreviewLambda1(AppAddressPreviewProvider.AppAddressPreviewParameter previewParameter, int i) {
        this.changed = i;
    }
}
