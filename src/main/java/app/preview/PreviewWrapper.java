/*
 * Adapts a preview index into a two-argument Kotlin function that Compose invokes with a composer
 * and change flags, rendering previewWithState for that index.
 */
package app.preview;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PreviewWrapper implements Function2 {

    public final int previewIndex;

    public PreviewWrapper(PreviewParameterSource.PreviewValues previewValues, int previewIndex) {
        this.previewIndex = previewIndex;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The change flags arrive boxed; any non-Integer value makes this cast throw.
        Integer changedFlags = (Integer) changed;
        return UpdateAvailableScreenKt.previewWithState(null, previewIndex, (Composer) composer, changedFlags);
    }
}
