package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Re-invokes the text field preview with the captured change flags. */
public final class PreviewLambda2 implements Function2 {
    public final int changed;

    @Override
    public final Object invoke(Object composer, Object flags) {
        return AppTextFieldKt.previewAppTextField(null, this.changed, (Composer) composer, (Integer) flags);
    }

    /**
     * The preview parameter is dropped. The text field preview receives null and the captured
     * flags.
     */
    public PreviewLambda2(PreviewArgsProviderD.PreviewArgD previewParameter, int i) {
        this.changed = i;
    }
}
