package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Adapts the delivery address preview to Function2. The sample and the index are kept, and the
 * preview gets the sample.
 */
public final class ParameterizedPreviewLambda2 implements Function2 {
    public final int index;
    private final PreviewSampleProviderA.PreviewSampleA previewSample;

    public ParameterizedPreviewLambda2(PreviewSampleProviderA.PreviewSampleA previewSample, int index) {
        this.previewSample = previewSample;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return DeliveryAddressDetailsKt.previewDeliveryAddress(this.previewSample, this.index, (Composer) obj, (Integer) obj2);
    }
}
