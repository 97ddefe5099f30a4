package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Re-invokes the address top app bar preview with the captured change flags. */
public final class PreviewLambda1 implements Function2 {
    public final int changed;
    private final AppAddressPreviewProvider.AppAddressPreviewParameter previewParameter;

    @Override
    public final Object invoke(Object composer, Object flags) {
        return AppAddressTopAppBarKt.invokeAppAddressTopAppBarPreview(this.previewParameter, this.changed, (Composer) composer, (Integer) flags);
    }

    /**
     * The preview parameter and the change flags are stored, and the preview receives both.
     */
    public PreviewLambda1(AppAddressPreviewProvider.AppAddressPreviewParameter previewParameter, int i) {
        this.previewParameter = previewParameter;
        this.changed = i;
    }
}
