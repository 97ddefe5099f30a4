/*
 * Binds one SampleHeaderProvider.Values and an index, so that a later call with a composer and
 * change flags renders that pair.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Forwards the stored value and index to AppButtons.previewLinkButton.
 */
public final class PreviewCallLambdaE implements Function2 {
    public final int index;
    private final SampleHeaderProvider.Values value;

    public PreviewCallLambdaE(SampleHeaderProvider.Values value, int index) {
        this.value = value;
        this.index = index;
    }

    /**
     * Both arguments arrive untyped. Anything other than a Composer and an Integer fails here with
     * ClassCastException before previewLinkButton runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return AppButtons.previewLinkButton(value, index, (Composer) composer, (Integer) changed);
    }
}
