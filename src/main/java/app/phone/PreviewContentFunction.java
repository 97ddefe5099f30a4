package app.phone;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Invokes the edit phone number preview content with the captured value
public final class PreviewContentFunction implements Function2 {
    public final int changed;
    private final PreviewDataProvider.PreviewDataSample sample;

    /**
     * The sample and the changed flags are kept.
     */
    public PreviewContentFunction(PreviewDataProvider.PreviewDataSample sample, int changed) {
        this.sample = sample;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The second argument must be an Integer, or the cast throws.
        return EditPhoneNumberScreenKt.previewContent(sample, changed, (Composer) o, (Integer) o1);
    }
}
