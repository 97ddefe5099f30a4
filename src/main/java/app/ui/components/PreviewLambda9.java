/*
 * Calls the secondary button preview with null as its first argument plus the stored flags, and
 * forwards the composer and flags given to invoke.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Re-invokes the secondary button preview with the captured change flags. */
public final class PreviewLambda9 implements Function2 {
    public final int changed;

    @Override
    public final Object invoke(Object composer, Object flags) {
        return AppButtons.previewSecondaryButton(null, this.changed, (Composer) composer, (Integer) flags);
    }

    /**
     * Only the flags are kept. The parameter argument is not stored.
     */
    public PreviewLambda9(SecondaryButtonPreviewArgsProvider.SecondaryButtonPreviewArg previewParameter, int i) {
        this.changed = i;
    }
}
