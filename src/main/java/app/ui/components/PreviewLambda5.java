package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Re-invokes the phone number text field preview with the captured change flags. */
public final class PreviewLambda5 implements Function2 {
    public final int changed;
    private final PreviewArgsProviderF.PreviewArgF previewParameter;

    @Override
    public final Object invoke(Object composer, Object flags) {
        return AppPhoneNumberTextFieldKt.previewScope(this.previewParameter, this.changed, (Composer) composer, (Integer) flags);
    }

    /**
     * The preview parameter is stored. The phone number preview receives it and the captured
     * flags.
     */
    public PreviewLambda5(PreviewArgsProviderF.PreviewArgF previewParameter, int i) {
        this.previewParameter = previewParameter;
        this.changed = i;
    }
}
