/*
 * Calls the password text field preview with null as its first argument and the stored flags, and
 * passes on the composer and flags given to invoke.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Re-invokes the password text field preview with the captured change flags. */
public final class PreviewLambda6 implements Function2 {
    public final int changed;

    @Override
    public final Object invoke(Object composer, Object flags) {
        return AppTextFieldKt.previewAppPasswordTextField(null, this.changed, (Composer) composer, (Integer) flags);
    }

    /**
     * Only the flags are kept. The parameter argument is not stored.
     */
    public PreviewLambda6(PasswordPreviewArgsProvider.PasswordPreviewArg previewParameter, int i) {
        this.changed = i;
    }
}
