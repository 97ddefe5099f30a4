package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Re-invokes the dialog preview with the captured change flags. */
public final class PreviewLambda8 implements Function2 {
    public final int changed;
    private final PreviewArgsProviderE.PreviewArgE previewParameter;

    @Override
    public final Object invoke(Object composer, Object flags) {
        return AppDialogKt.invokeDialogPreview(this.previewParameter, this.changed, (Composer) composer, (Integer) flags);
    }

    /**
     * The preview parameter is stored. The dialog preview receives it and the captured flags.
     */
    public PreviewLambda8(PreviewArgsProviderE.PreviewArgE previewParameter, int i) {
        this.previewParameter = previewParameter;
        this.changed = i;
    }
}
