package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Re-invokes the annotated string dialog preview with the captured change flags. */
public final class PreviewLambda7 implements Function2 {
    public final int changed;

    @Override
    public final Object invoke(Object composer, Object flags) {
        return AppDialogKt.invokeAnnotatedStringPreview(null, this.changed, (Composer) composer, (Integer) flags);
    }

    /**
     * The preview parameter is not stored. The annotated string preview receives null and the
     * flags.
     */
    public PreviewLambda7(PreviewArgsProviderE.PreviewArgE previewParameter, int i) {
        this.changed = i;
    }
}
