package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Re-invokes the text field preview with the captured change flags. */
public final class PreviewLambda2 implements Function2 {
    public final int changed;
    private final PreviewArgsProviderD.PreviewArgD previewParameter;

    @Override
    public final Object invoke(Object composer, Object flags) {
        return AppTextFieldKt.previewAppTextField(this.previewParameter, this.changed, (Composer) composer, (Integer) flags);
    }

    /**
     * The preview parameter is stored. The text field preview receives it and the captured
     * flags.
     */
    public PreviewLambda2(PreviewArgsProviderD.PreviewArgD previewParameter, int i) {
        this.previewParameter = previewParameter;
        this.changed = i;
    }
}
